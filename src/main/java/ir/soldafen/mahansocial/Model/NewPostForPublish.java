/*
 * Carries what a new post needs before it is sent, plus toPost, which builds a Post for local
 * display. toPost reads the signed-in user from the application global, so a user must be signed
 * in before it is called. Most fields have a getter and a setter. labels, keywords, files and
 * mentionIds have only getters, so they stay null unless written without setters. The field groups
 * cover link previews, polls, quizzes, news, blogs, lessons learned and events.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Quiz.Model.QuizQuestion;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post being published: its text, target (page or user), privacy, kind and what goes with it
 * (labels, keywords, files, mentions, a picture, a link, a poll or a quiz).
 */
public class NewPostForPublish implements Serializable {
    /**
     * A fixed id keeps serialized copies readable after compatible changes to the class. Changing
     * it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;
    /** Time stamp of a post kept locally until it is sent. */
    private static final String OFFLINE_TIME_STAMP = "999999999999";

    private String text;
    private String privacy;
    private String local_ID;
    private String onPage;
    private String parentId;
    private String type;
    private String title;
    private String image;
    /**
     * These three are strings with getters only. Their id lists below have setters, and no method
     * here converts between the two forms.
     */
    private String labels;
    private String keywords;
    private String files;
    /**
     * Each list setter stores the caller's list itself, not a copy, so later changes to that list
     * show through the getter.
     */
    private List<String> labelIds;
    private List<String> keywordIds;
    private List<String> fileIds;
    /**
     * Has a getter but no setter, so it is null unless filled without setters, such as through
     * deserialization.
     */
    private List<String> mentionIds;
    private String linkUrl;
    private String linkTitle;
    private String linkDescription;
    /**
     * A question with its answer texts. Nothing here checks that answers is non-empty when
     * question is set.
     */
    private String question;
    private List<String> answers;
    /**
     * Quiz content kept as QuizQuestion objects. toPost does not copy it.
     */
    private List<QuizQuestion> quizQuestions;
    private String linkImage;
    private String newsTitle;
    private String source;
    private String newsDate;
    private List<String> categoryIds;
    private String blogId;
    private String lessonlearned_id;
    private String eventId;
    private String eventCategoryId;
    /**
     * Primitive longs, so they read 0 when never set rather than null. The class fixes no unit for
     * them.
     */
    private long eventStartDate;
    private long eventEndDate;
    private String eventLocation;
    private String eventCountry;
    private String eventCity;
    private String eventAddress;
    private List<String> invitaionIds;

    /**
     * The local copy of a post written offline, by the signed-in user, marked with the offline
     * time stamp so that it is sent once the network is back.
     */
    public static Post toPost(NewPostForPublish newPost) {
        // Builds a new Post on each call and leaves newPost unchanged.
        Post post = new Post();
        // The author fields come from the signed-in user, not from newPost. If getCurrentUser
        // returns null, the next line throws NullPointerException.
        User user = mahanApplicationGlobal.getCurrentUser();
        post.setUser_id(user.getUser_id());
        post.setFull_name(user.getFull_name());
        post.setUser_image(user.getUser_image());
        // parentId is copied into the Post's parent_user_id field.
        post.setParent_user_id(newPost.getParentId());
        post.setOnPage(newPost.getOnPage());
        post.setLOCAL_ID(newPost.getLocal_ID());
        // Only the text goes into content. Title, type, privacy, links, poll, quiz, news and event
        // fields are not copied to the Post.
        post.setContent(newPost.getText());
        // Every Post built here gets the same constant stamp instead of a real time, so all local
        // copies share one value.
        post.setTime_stamp(OFFLINE_TIME_STAMP);
        // With no image, feed_image keeps Post's own default. With one, it becomes a one-element
        // list; for example, image "a.jpg" gives ["a.jpg"].
        if (newPost.getImage() != null) {
            List<String> images = new ArrayList<>();
            images.add(newPost.getImage());
            post.setFeed_image(images);
        }
        return post;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getLocal_ID() {
        return local_ID;
    }

    public void setLocal_ID(String local_ID) {
        this.local_ID = local_ID;
    }

    public String getOnPage() {
        return onPage;
    }

    public void setOnPage(String onPage) {
        this.onPage = onPage;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * These getters for labels, keywords and files have no matching setters in this class.
     */
    public String getLabels() {
        return labels;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getFiles() {
        return files;
    }

    public List<String> getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(List<String> labelIds) {
        this.labelIds = labelIds;
    }

    public List<String> getKeywordIds() {
        return keywordIds;
    }

    public void setKeywordIds(List<String> keywordIds) {
        this.keywordIds = keywordIds;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    public List<String> getMentionIds() {
        return mentionIds;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public List<QuizQuestion> getQuizQuestions() {
        return quizQuestions;
    }

    public void setQuizQuestions(List<QuizQuestion> quizQuestions) {
        this.quizQuestions = quizQuestions;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getLessonlearned_id() {
        return lessonlearned_id;
    }

    public void setLessonlearned_id(String lessonlearned_id) {
        this.lessonlearned_id = lessonlearned_id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventCategoryId() {
        return eventCategoryId;
    }

    public void setEventCategoryId(String eventCategoryId) {
        this.eventCategoryId = eventCategoryId;
    }

    public long getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(long eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public long getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(long eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getEventCountry() {
        return eventCountry;
    }

    public void setEventCountry(String eventCountry) {
        this.eventCountry = eventCountry;
    }

    public String getEventCity() {
        return eventCity;
    }

    public void setEventCity(String eventCity) {
        this.eventCity = eventCity;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public List<String> getInvitaionIds() {
        return invitaionIds;
    }

    public void setInvitaionIds(List<String> invitaionIds) {
        this.invitaionIds = invitaionIds;
    }
}
