/*
 * Holds the type-specific payload of one feed item as plain fields, with no parsing or checks.
 * Dates, times, ids and durations stay strings exactly as stored. Object fields stay null and int
 * fields stay 0 until something fills them. Only the feed id, the blog and lesson-learned category
 * lists, the poll answers and the poll or quiz answer flags have setters, so those are the only
 * parts code can change after the object is filled; every other field is read-only here.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Blog.Model.BlogCategory;
import ir.soldafen.mahansocial.Event.Model.EventGuestInvitation;
import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;
import ir.soldafen.mahansocial.Poll.Model.Answer;

import java.io.Serializable;
import java.util.List;

/**
 * The part of a feed item that depends on its kind (custom_data_cache): poll, quiz, event, blog,
 * lesson learned, task, link, video or voice. The feed id ties it to its post in the database.
 */
public class FeedCustomData implements Serializable {
    /**
     * Fixing the serialization id keeps stored or passed copies readable after compatible edits to
     * the fields, since Java checks this value when it reads the object back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unlike most fields this one has a setter, so it can be attached after the rest of the
     * payload is filled.
     */
    private String feedId;
    private String title;
    private String description;
    private String description_parsed;
    private String image_path;
    private String question;
    private String location;
    private String country;
    private String city;
    private String address;
    private String category_name;
    private String start_time;
    private String end_time;
    private String start_date;
    private String end_date;
    private String project_name;
    private String task_list_name;
    private String task_name;
    private String priority_title;
    private String project_description;
    private String poll_id;
    private String quiz_id;
    private String event_id;
    private String lessonlearned_id;
    private String file_name;
    private String destination;
    private String duration;
    private String image;
    private String link;
    /**
     * The four lists are taken in and handed out by reference, with no copy, so a caller that
     * edits a returned list changes this object; each is null rather than empty until set.
     */
    private List<BlogCategory> category;
    private List<LessonLearnedCategory> lessonlearned_category;
    private List<Answer> answer;
    private List<EventGuestInvitation> invitations;
    /**
     * Wrapper Booleans, so a missing value reads as null, and unboxing it into a boolean, for
     * example in an if, throws NullPointerException.
     */
    private Boolean user_voted_this_poll;
    private Boolean is_answered;
    /**
     * Plain ints, so an absent value reads as 0 and cannot be told apart from a real zero.
     */
    private int user_voted_poll;
    private int quiz_is_answered;
    private int total_percentage;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_parsed() {
        return description_parsed;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getQuestion() {
        return question;
    }

    public String getLocation() {
        return location;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getTask_list_name() {
        return task_list_name;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getPriority_title() {
        return priority_title;
    }

    public String getProject_description() {
        return project_description;
    }

    public String getPoll_id() {
        return poll_id;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getLessonlearned_id() {
        return lessonlearned_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getDestination() {
        return destination;
    }

    public String getDuration() {
        return duration;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public List<BlogCategory> getCategory() {
        return category;
    }

    public void setCategory(List<BlogCategory> category) {
        this.category = category;
    }

    public List<LessonLearnedCategory> getLessonlearned_category() {
        return lessonlearned_category;
    }

    public void setLessonlearned_category(List<LessonLearnedCategory> lessonlearned_category) {
        this.lessonlearned_category = lessonlearned_category;
    }

    public List<Answer> getAnswer() {
        return answer;
    }

    public void setAnswer(List<Answer> answer) {
        this.answer = answer;
    }

    public List<EventGuestInvitation> getInvitations() {
        return invitations;
    }

    public Boolean getUser_voted_this_poll() {
        return user_voted_this_poll;
    }

    /**
     * Only this one of the two Boolean flags can be changed; is_answered has no setter.
     */
    public void setUser_voted_this_poll(Boolean user_voted_this_poll) {
        this.user_voted_this_poll = user_voted_this_poll;
    }

    public Boolean getIs_answered() {
        return is_answered;
    }

    public int getUser_voted_poll() {
        return user_voted_poll;
    }

    public void setUser_voted_poll(int user_voted_poll) {
        this.user_voted_poll = user_voted_poll;
    }

    /**
     * An int, unlike the Boolean is_answered, so callers test it against a number rather than as a
     * truth value.
     */
    public int getQuiz_is_answered() {
        return quiz_is_answered;
    }

    public void setQuiz_is_answered(int quiz_is_answered) {
        this.quiz_is_answered = quiz_is_answered;
    }

    /**
     * Returned as stored; nothing here computes it from the answer list.
     */
    public int getTotal_percentage() {
        return total_percentage;
    }
}
