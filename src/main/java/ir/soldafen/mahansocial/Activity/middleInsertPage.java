/*
 * One form serves every post kind. showFieldsOfKind shows the fields the kind needs and fills them
 * when editing; the pickers and sub-screens started for result store their replies in fields (file
 * bytes, dates in seconds, location text, category and guest ids, quiz questions); publish builds
 * a NewPostForPublish from those fields and sends it through VolleyFunctions. Replies come back
 * either through the callback methods this class implements (JSON publishes and blog or
 * lesson-learned edits) or through an attachment callback (multipart requests), and every success
 * ends in done. In publish, a news edit is handled first, then any other edited item, and only
 * then a new post of the chosen kind.
 */
package ir.soldafen.mahansocial.Activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ir.soldafen.mahansocial.Blog.Activity.BlogCategoriesActivity;
import ir.soldafen.mahansocial.Blog.Activity.BlogTextActivity;
import ir.soldafen.mahansocial.Blog.Callback.EditBlogCallback;
import ir.soldafen.mahansocial.Blog.Model.BlogCategory;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.PublishNewPostCallback;
import ir.soldafen.mahansocial.Class.ServerResponseForPublishNewPost;
import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Event.Activity.EventLocationActivity;
import ir.soldafen.mahansocial.Event.Activity.InviteEventGuestActivity;
import ir.soldafen.mahansocial.LessonLearned.Activity.LessonLearnedCategoriesActivity;
import ir.soldafen.mahansocial.LessonLearned.Activity.LessonLearnedTextActivity;
import ir.soldafen.mahansocial.LessonLearned.Callback.EditLessonLearnedCallback;
import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Model.News.News;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Poll.Fragment.DesignPollFragment;
import ir.soldafen.mahansocial.Quiz.Activity.AddQuizQuestionsActivity;
import ir.soldafen.mahansocial.Quiz.Model.QuizQuestion;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Video.Model.Video;
import ir.soldafen.mahansocial.Voice.Model.Voice;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The post composer. The "kind" extra picks the form: 0 text, 1 picture, 2 link, 4 news, 5 video,
 * 6 voice, 7 blog, 8 poll (DesignPollFragment, which takes over the publish button), 9 lesson
 * learned, 10 event, 11 quiz. The blog, lesson-learned, event and news lists open it with the item
 * to edit ("selectedBlogForEdit", "selectedLessonLearnedForEdit", "selectedEventForEdit",
 * "selectedNewsForEdit"). A new post goes where mahanApplicationGlobal.newPostOnpage/newPostParentId
 * point. A published post is announced with "insertNewPost" on the EventBus and handed back as the
 * result: "PostType" and "ResultObject" (the server's reply) for the feed, "addVoice", "addVideo"
 * or "addEvent" for the media and event lists.
 */
public class middleInsertPage extends BaseActivity implements PublishNewPostCallback, EditBlogCallback,
        EditLessonLearnedCallback {

    /**
     * Request codes for the sub-screens; onActivityResult tells their replies apart by these.
     */
    private static final int PICK_FILE = 1, CATEGORIES = 2, LOCATION = 3, GUESTS = 4, QUIZ_QUESTIONS = 5, LONG_TEXT = 6;

    private int kind;
    private EditText etTitle, etText, etLink, etSource;
    private TextView tvStartDate, tvEndDate, tvLocation, tvInvite, tvCategories, tvEditText, tvQuizQuestions,
            tvChooseFile, tvFileName, tvPageTitle;
    private ImageView imgViewPublish;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    private HamsooDBHelper hamsooDBHelper;
    private NewPostForPublish newPost;
    private Post postForEdit;
    private News newsForEdit;
    /**
     * The whole picked file, held in memory and sent as the multipart body; it stays null until a
     * file is read, which the picture, video and voice kinds check before publishing.
     */
    private byte[] fileBytes;
    private String fileName;
    /**
     * Unix seconds, 0 while not chosen; the event kind refuses to publish while either is 0, and
     * news sends startDate as its date only when above 0.
     */
    private long startDate, endDate;
    /** "title-country-city-address", the form EventLocationActivity takes and returns. */
    private String eventLocationText;
    /**
     * categoryIds is rebuilt on each return from the category screen; invitationIds comes only
     * from the guest screen and stays null if that screen never returned.
     */
    private List<String> invitationIds, categoryIds;
    /**
     * The category list exactly as the category screen returned it, handed back to that screen so
     * the earlier choice shows as selected.
     */
    private Serializable selectedCategories;
    private List<QuizQuestion> quizQuestions;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle_insert_page);
        volleyFunctions = new VolleyFunctions(this);
        hamsooDBHelper = new HamsooDBHelper(this);
        initViews();

        // A missing kind means 0, a plain text post.
        kind = getIntent().getIntExtra("kind", 0);
        // Only the first of the three edit extras that is present is used; all three are read as
        // the same Post model.
        if (getIntent().getSerializableExtra("selectedBlogForEdit") != null)
            postForEdit = (Post) getIntent().getSerializableExtra("selectedBlogForEdit");
        else if (getIntent().getSerializableExtra("selectedLessonLearnedForEdit") != null)
            postForEdit = (Post) getIntent().getSerializableExtra("selectedLessonLearnedForEdit");
        else if (getIntent().getSerializableExtra("selectedEventForEdit") != null)
            postForEdit = (Post) getIntent().getSerializableExtra("selectedEventForEdit");
        // News is edited through its own News model and is read regardless of the other extras.
        newsForEdit = (News) getIntent().getSerializableExtra("selectedNewsForEdit");

        // Runs after kind and the items to edit are read, since both the visibility and the filled
        // values depend on them.
        showFieldsOfKind();

        findViewById(R.id.imgViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // The MIME filter follows the kind: video for 5, audio for 6, images for every
                // other kind that shows this button.
                intent.setType(kind == 5 ? "video/*" : kind == 6 ? "audio/*" : "image/*");
                startActivityForResult(Intent.createChooser(intent, "select"), PICK_FILE);
            }
        });
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(true);
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(false);
            }
        });
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current location text goes in so the location screen opens with it.
                startActivityForResult(new Intent(middleInsertPage.this, EventLocationActivity.class)
                        .putExtra("eventLocationText", eventLocationText), LOCATION);
            }
        });
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite row is visible only for an event being edited, so postForEdit is set
                // whenever this can be tapped.
                startActivityForResult(new Intent(middleInsertPage.this, InviteEventGuestActivity.class)
                        .putExtra("invitations", (Serializable) postForEdit.getCustom_data_cache().getInvitations()), GUESTS);
            }
        });
        tvCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(middleInsertPage.this, kind == 7 ? BlogCategoriesActivity.class
                        : LessonLearnedCategoriesActivity.class);
                // The screen and the extra key follow kind: 7 is blog, anything else here is
                // lesson learned, the only other kind that shows this row.
                intent.putExtra(kind == 7 ? "selectedBlogCategories" : "selectedLessonLearnedCategories", selectedCategories);
                startActivityForResult(intent, CATEGORIES);
            }
        });
        tvEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(middleInsertPage.this, kind == 7 ? BlogTextActivity.class
                        : LessonLearnedTextActivity.class);
                // The long text is edited on its own screen, seeded with the trimmed text of
                // etText; its reply replaces etText in onActivityResult.
                intent.putExtra(kind == 7 ? "blogText" : "lessonLearnedText", text(etText));
                startActivityForResult(intent, LONG_TEXT);
            }
        });
        tvQuizQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(middleInsertPage.this, AddQuizQuestionsActivity.class), QUIZ_QUESTIONS);
            }
        });
        // The poll editor sets its own listener on publish_text.
        if (kind != 8) {
            imgViewPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publish();
                }
            });
        }
    }

    private void initViews() {
        etTitle = findViewById(R.id.etTitle);
        etText = findViewById(R.id.etText);
        etLink = findViewById(R.id.etLink);
        etSource = findViewById(R.id.etSource);
        tvLocation = findViewById(R.id.tvLocation);
        tvInvite = findViewById(R.id.tvInvite);
        tvCategories = findViewById(R.id.tvCategories);
        tvEditText = findViewById(R.id.tvEditText);
        tvQuizQuestions = findViewById(R.id.tvQuizQuestions);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);
        tvChooseFile = findViewById(R.id.tvChooseFile);
        tvFileName = findViewById(R.id.tvFileName);
        tvPageTitle = findViewById(R.id.tvPageTitle);
        imgViewPublish = findViewById(R.id.publish_text);
        progressBar = findViewById(R.id.progressBarPublish);
    }

    /**
     * Shows the fields the kind needs and, when editing, fills them from the item.
     */
    private void showFieldsOfKind() {
        // Kinds whose form has a title; the link kind 2 also shows the title field, where it
        // serves as the link title.
        boolean titled = kind == 4 || kind == 5 || kind == 6 || kind == 7 || kind == 9 || kind == 10 || kind == 11;
        etTitle.setVisibility(titled || kind == 2 ? View.VISIBLE : View.GONE);
        etLink.setVisibility(kind == 2 || kind == 4 ? View.VISIBLE : View.GONE);
        etSource.setVisibility(kind == 4 ? View.VISIBLE : View.GONE);
        tvStartDate.setVisibility(kind == 4 || kind == 10 ? View.VISIBLE : View.GONE);
        tvEndDate.setVisibility(kind == 10 ? View.VISIBLE : View.GONE);
        tvLocation.setVisibility(kind == 10 ? View.VISIBLE : View.GONE);
        // Guests can be invited only to an event that already exists, that is, one being edited.
        tvInvite.setVisibility(kind == 10 && postForEdit != null ? View.VISIBLE : View.GONE);
        tvCategories.setVisibility(kind == 7 || kind == 9 ? View.VISIBLE : View.GONE);
        tvEditText.setVisibility(kind == 7 || kind == 9 ? View.VISIBLE : View.GONE);
        tvQuizQuestions.setVisibility(kind == 11 ? View.VISIBLE : View.GONE);
        tvChooseFile.setVisibility(kind == 1 || kind == 4 || kind == 5 || kind == 6 || kind == 10 || kind == 11
                ? View.VISIBLE : View.GONE);
        // For news the start-date row is relabelled, since publish sends startDate as the news
        // date.
        if (kind == 4)
            tvStartDate.setText("تاریخ انتشار");

        // The poll kind swaps the whole form for the poll designer and returns before any edit
        // filling; the designer handles publishing itself.
        if (kind == 8) {
            tvPageTitle.setText("نظرسنجی جدید");
            findViewById(R.id.svForm).setVisibility(View.GONE);
            findViewById(R.id.flPollDesign).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flPollDesign, new DesignPollFragment()).commit();
            return;
        }

        // An item without custom data is shown as a new, empty form.
        if (postForEdit != null && postForEdit.getCustom_data_cache() != null) {
            tvPageTitle.setText("ویرایش");
            FeedCustomData data = postForEdit.getCustom_data_cache();
            etTitle.setText(data.getTitle());
            // The description from the custom data is preferred; the post's content is the
            // fallback.
            etText.setText(data.getDescription() != null ? data.getDescription() : postForEdit.getContent());
            // A poll being edited shows only its question, in etText; publish then sends etText as
            // the poll's new text.
            if ("poll".equals(postForEdit.getType_id())) {
                etTitle.setVisibility(View.GONE);
                etText.setText(data.getQuestion());
                tvCategories.setVisibility(View.GONE);
                tvEditText.setVisibility(View.GONE);
            }
            if (kind == 10) {
                // The location is rebuilt only when all four parts are present, in the dash-joined
                // form fillEvent later splits, e.g. "Hall-France-Paris-Rue 1".
                if (data.getLocation() != null && data.getCountry() != null && data.getCity() != null && data.getAddress() != null) {
                    eventLocationText = data.getLocation() + "-" + data.getCountry() + "-" + data.getCity() + "-" + data.getAddress();
                    tvLocation.setText(eventLocationText);
                }
                if (data.getStart_time() != null) {
                    // Start and end times come as decimal strings of seconds and are parsed into
                    // the same fields the pickers set, so an unchanged event resends its old
                    // times.
                    startDate = Long.valueOf(data.getStart_time());
                    tvStartDate.setText(dateText(startDate));
                }
                if (data.getEnd_time() != null) {
                    endDate = Long.valueOf(data.getEnd_time());
                    tvEndDate.setText(dateText(endDate));
                }
            }
        } else if (newsForEdit != null) {
            tvPageTitle.setText("ویرایش خبر");
            etTitle.setText(newsForEdit.getTitle());
            etText.setText(newsForEdit.getText());
            etSource.setText(newsForEdit.getSource());
            etLink.setText(newsForEdit.getLink());
            // The news date is not part of a news edit, so its row is hidden.
            tvStartDate.setVisibility(View.GONE);
        }
    }

    /** Date, then time; kept as seconds, the unit the event lists read. */
    private void pickDate(final boolean start) {
        // One Calendar carries the chosen date from the first dialog into the second; both dialogs
        // open at the current date and time, and its seconds stay those of the moment it was
        // created.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(middleInsertPage.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Milliseconds are divided by 1000 with truncation, so 90500 ms is stored
                        // as 90 s.
                        long seconds = calendar.getTimeInMillis() / 1000L;
                        if (start) {
                            startDate = seconds;
                            tvStartDate.setText(dateText(seconds));
                        } else {
                            endDate = seconds;
                            tvEndDate.setText(dateText(seconds));
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private String dateText(long seconds) {
        // Seconds go back to milliseconds for Date; the date part is Jalali from JalaliCalendar
        // and the time is 24-hour with a two-digit minute, so hour 9 minute 5 gives "9:05".
        Date date = new Date(seconds * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return JalaliCalendar.getJalaliDate(date) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + String.format("%02d", calendar.get(Calendar.MINUTE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty reply leaves every field as it was.
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == CATEGORIES) {
            // A fresh id list, so a new choice replaces the earlier one instead of adding to it; a
            // null category list leaves zero ids.
            categoryIds = new ArrayList<>();
            if (kind == 7) {
                List<BlogCategory> categories = (List<BlogCategory>) data.getSerializableExtra("selectedBlogCategories");
                selectedCategories = (Serializable) categories;
                if (categories != null)
                    for (BlogCategory category : categories)
                        categoryIds.add(category.getCategory_id());
            } else {
                List<LessonLearnedCategory> categories = (List<LessonLearnedCategory>) data.getSerializableExtra("selectedLessonLearnedCategories");
                selectedCategories = (Serializable) categories;
                if (categories != null)
                    for (LessonLearnedCategory category : categories)
                        categoryIds.add(category.getCategory_id());
            }
            // The row shows how many categories are chosen.
            tvCategories.setText("دسته بندی: " + categoryIds.size());
        } else if (requestCode == LOCATION) {
            eventLocationText = data.getStringExtra("eventLocationText");
            tvLocation.setText(eventLocationText);
        } else if (requestCode == GUESTS) {
            // The guest list is replaced whole; fillEvent sends it as the invitation ids.
            invitationIds = (List<String>) data.getSerializableExtra("invitations");
        } else if (requestCode == QUIZ_QUESTIONS) {
            quizQuestions = (List<QuizQuestion>) data.getSerializableExtra("quiz_questions");
            tvQuizQuestions.setText("سوال های آزمون: " + (quizQuestions != null ? quizQuestions.size() : 0));
        } else if (requestCode == LONG_TEXT) {
            etText.setText(data.getStringExtra(kind == 7 ? "blogText" : "lessonLearnedText"));
        } else if (requestCode == PICK_FILE && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The file is read whole into memory in 8 KB chunks; the loop ends when read
                // returns 0 or -1.
                InputStream in = getContentResolver().openInputStream(uri);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                try {
                    while ((n = in.read(buffer)) > 0)
                        out.write(buffer, 0, n);
                } finally {
                    if (in != null)
                        in.close();
                }
                fileBytes = out.toByteArray();
                // The last path segment of the content URI is used as the upload's file name and
                // shown to the user.
                fileName = uri.getLastPathSegment();
                tvFileName.setText(fileName);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                Toast.makeText(this, "فایل خوانده نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Trimmed text; every field read for publishing goes through here, so surrounding spaces never
     * count as content.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void publish() {
        // Text posts may go on without a connection, because kind 0 has an offline path below;
        // every other kind needs the network.
        if (!mahanApplicationGlobal.isNetworkConnected() && kind != 0) {
            Toast.makeText(this, "اتصال به اینترنت قطع می باشد.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A news edit is handled first and returns, so a news item being edited is never published
        // as a new post whatever kind holds.
        if (newsForEdit != null) {
            newsForEdit.setTitle(text(etTitle));
            newsForEdit.setText(text(etText));
            newsForEdit.setSource(text(etSource));
            newsForEdit.setLink(text(etLink));
            volleyFunctions.editNews(newsForEdit, fileBytes, fileName, progressBar, attachmentCallback("News"));
            return;
        }

        // A fresh NewPostForPublish on each publish; the target page and parent come from
        // mahanApplicationGlobal and privacy is always "0".
        newPost = new NewPostForPublish();
        newPost.setOnPage(mahanApplicationGlobal.newPostOnpage);
        newPost.setParentId(mahanApplicationGlobal.newPostParentId);
        newPost.setPrivacy("0");
        // The local id is the current time in milliseconds, so each attempt gets its own id.
        newPost.setLocal_ID(String.valueOf(new Date().getTime()));
        newPost.setText(text(etText));
        newPost.setTitle(text(etTitle));
        newPost.setCategoryIds(categoryIds);

        // Edits end here: a poll is matched by its type, blog, lesson learned and event by kind;
        // an edited item of any other kind sends nothing.
        if (postForEdit != null) {
            if ("poll".equals(postForEdit.getType_id())) {
                // Poll, lesson-learned and event ids come from the custom data when present,
                // otherwise from the post's item_id.
                String id = postForEdit.getCustom_data_cache().getPoll_id();
                volleyFunctions.editPoll(fileBytes, fileName, attachmentCallback("Poll"), id != null ? id : postForEdit.getItem_id(),
                        text(etText), null, null, progressBar);
            } else if (kind == 7) {
                newPost.setBlogId(postForEdit.getItem_id());
                volleyFunctions.editBlog(newPost, progressBar, this, imgViewPublish);
            } else if (kind == 9) {
                String id = postForEdit.getCustom_data_cache().getLessonlearned_id();
                newPost.setLessonlearned_id(id != null ? id : postForEdit.getItem_id());
                volleyFunctions.editLessonLearned(newPost, progressBar, this, imgViewPublish);
            } else if (kind == 10) {
                String id = postForEdit.getCustom_data_cache().getEvent_id();
                newPost.setEventId(id != null ? id : postForEdit.getItem_id());
                // fillEvent runs after the id is set and before the request, adding the dates,
                // guests and location to newPost.
                fillEvent();
                volleyFunctions.editEvent(newPost, fileBytes, fileName, progressBar, attachmentCallback("Event"));
            }
            return;
        }

        // Each case checks its required fields and sets the type string sent to the server; a kind
        // with no case, such as 3, sends nothing.
        switch (kind) {
            case 0:
                // The text is already trimmed, so a post of only spaces is refused.
                if (newPost.getText().length() == 0) {
                    Toast.makeText(this, "متن پست را بنویسید", Toast.LENGTH_SHORT).show();
                    return;
                }
                newPost.setType("status");
                // Kept locally first; it is sent again later if the network is off now.
                hamsooDBHelper.addPost(NewPostForPublish.toPost(newPost));
                // The connection is checked again to pick a path: online hands the post to
                // VolleyFunctions with this activity as callback, offline closes the form with a
                // toast and no result set.
                if (mahanApplicationGlobal.isNetworkConnected()) {
                    volleyFunctions.publishNewPost(newPost, progressBar, this, imgViewPublish);
                } else {
                    Toast.makeText(this, "پست آفلاین شما درج شد", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 1:
                if (fileBytes == null) {
                    Toast.makeText(this, "تصویر را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                newPost.setType("photo");
                volleyFunctions.publishNewPhoto(fileBytes, fileName, attachmentCallback("Pic"), newPost, progressBar, imgViewPublish);
                break;
            case 2:
                // Only the link is required; its title and description come from etTitle and
                // etText.
                if (text(etLink).length() == 0) {
                    Toast.makeText(this, "پیوند را وارد کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                newPost.setType("link");
                newPost.setLinkUrl(text(etLink));
                newPost.setLinkTitle(text(etTitle));
                newPost.setLinkDescription(text(etText));
                volleyFunctions.publishNewLink(newPost, progressBar, this);
                break;
            case 4:
                newPost.setType("news");
                newPost.setNewsTitle(text(etTitle));
                newPost.setSource(text(etSource));
                newPost.setLinkUrl(text(etLink));
                // The news date is sent only if one was picked; 0 becomes null.
                newPost.setNewsDate(startDate > 0 ? String.valueOf(startDate) : null);
                // Every new news post goes with an empty file-id list.
                newPost.setFileIds(new ArrayList<String>());
                volleyFunctions.publishNewNews(fileBytes, fileName, attachmentCallback("News"), newPost, progressBar, imgViewPublish);
                break;
            case 5:
            case 6:
                if (fileBytes == null) {
                    Toast.makeText(this, "فایل را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (kind == 5) {
                    newPost.setType("video");
                    volleyFunctions.publishNewVideo(fileBytes, fileName, attachmentCallback("Video"), newPost, progressBar, imgViewPublish);
                } else {
                    newPost.setType("voice");
                    volleyFunctions.publishNewVoice(fileBytes, fileName, attachmentCallback("Voice"), newPost, progressBar, imgViewPublish);
                }
                break;
            case 7:
            case 9:
                if (newPost.getTitle().length() == 0) {
                    Toast.makeText(this, "عنوان را وارد کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (kind == 7) {
                    newPost.setType("blog");
                    volleyFunctions.publishNewBlog(newPost, progressBar, this, imgViewPublish);
                } else {
                    newPost.setType("lessonlearned");
                    volleyFunctions.publishNewLessonLearned(newPost, progressBar, this, imgViewPublish);
                }
                break;
            case 10:
                // An event needs a title, both dates and a location.
                if (newPost.getTitle().length() == 0 || startDate == 0 || endDate == 0 || eventLocationText == null) {
                    Toast.makeText(this, "عنوان، تاریخ شروع و پایان و مکان را وارد کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                newPost.setType("event");
                fillEvent();
                volleyFunctions.publishNewEvent(newPost, progressBar, this, imgViewPublish);
                break;
            case 11:
                // A quiz needs a title and at least one question.
                if (newPost.getTitle().length() == 0 || quizQuestions == null || quizQuestions.isEmpty()) {
                    Toast.makeText(this, "عنوان و سوال های آزمون را وارد کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                newPost.setType("quiz");
                newPost.setQuizQuestions(quizQuestions);
                volleyFunctions.publishNewQuiz(fileBytes, fileName, attachmentCallback("Quiz"), newPost, progressBar, imgViewPublish);
                break;
        }
    }

    /**
     * Copies the event fields into newPost; both the event publish and the event edit call it, so
     * both send the same fields.
     */
    private void fillEvent() {
        newPost.setEventStartDate(startDate);
        newPost.setEventEndDate(endDate);
        newPost.setInvitaionIds(invitationIds);
        if (eventLocationText != null) {
            // The split limit of 4 keeps any later dashes inside the address, so
            // "Hall-France-Paris-Rue 1-2" gives the address "Rue 1-2"; parts that are absent
            // become null.
            String[] location = eventLocationText.split("-", 4);
            newPost.setEventLocation(location[0]);
            newPost.setEventCountry(location.length > 1 ? location[1] : null);
            newPost.setEventCity(location.length > 2 ? location[2] : null);
            newPost.setEventAddress(location.length > 3 ? location[3] : null);
        }
    }

    /** Reply of the multipart publishes and edits: a JSON object with resultStatus {code, message}. */
    private VolleyAttachmentCallback attachmentCallback(final String postType) {
        return new VolleyAttachmentCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The progress bar is hidden before the reply is checked, so failures clear it
                // too.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                JSONObject status = result != null ? result.optJSONObject("resultStatus") : null;
                // No status, or any code other than 200, shows the server's message (or a generic
                // one) and keeps the form open for another try.
                if (status == null || status.optInt("code") != 200) {
                    Toast.makeText(middleInsertPage.this, status != null ? status.optString("message", "خطای سرور")
                            : "خطای سرور", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("PostType", postType);
                // The raw reply travels as a string; for voice and video the result item is also
                // parsed with Gson into the model their lists use.
                data.putExtra("ResultObject", result.toString());
                JSONObject item = result.optJSONObject("result");
                if (item != null && postType.equals("Voice"))
                    data.putExtra("addVoice", new Gson().fromJson(item.toString(), Voice.class));
                if (item != null && postType.equals("Video"))
                    data.putExtra("addVideo", new Gson().fromJson(item.toString(), Video.class));
                // The event flag is set even when the reply has no result object.
                if (postType.equals("Event"))
                    data.putExtra("addEvent", true);
                done(data);
            }
        };
    }

    @Override
    public void publishNewPost(ServerResponseForPublishNewPost response) {
        // For a text post, the server's feed item and its time stamp are passed to the local
        // database helper, which holds the copy stored before sending.
        if (kind == 0)
            hamsooDBHelper.updatePostByTimeUpdate(response.getFeed(), response.getFeed().getTime_stamp());
        Intent data = new Intent();
        data.putExtra("PostType", "Post");
        // Gson turns the whole response back into JSON text for the caller.
        data.putExtra("ResultObject", new Gson().toJson(response));
        if (kind == 10)
            data.putExtra("addEvent", true);
        done(data);
    }

    @Override
    public void editBlog(Boolean isEdited) {
        editDone(isEdited);
    }

    @Override
    public void editLessonLearned(Boolean edit) {
        editDone(edit);
    }

    /**
     * A null or false reply counts as failure; only true closes the screen, with an empty result
     * intent.
     */
    private void editDone(Boolean edited) {
        if (edited != null && edited)
            done(new Intent());
        else
            Toast.makeText(this, "ویرایش انجام نشد", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every success ends here: a toast, the EventBus event for any screen listening, the result,
     * then finish; the result must be set before finish to reach the caller.
     */
    private void done(Intent data) {
        Toast.makeText(this, getString(R.string.POST_INSERTED), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new MessageEvent("insertNewPost"));
        setResult(RESULT_OK, data);
        finish();
    }
}
