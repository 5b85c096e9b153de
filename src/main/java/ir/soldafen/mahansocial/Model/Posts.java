/*
 * Serves both as a container for lists of Post, with a ResultStatus, and as a set of static
 * helpers over the local post store reached through the HamsooDBHelper singleton. getOfflinePosts
 * reads a page of posts filtered by the module, type and sort values kept in the application's
 * stored values, attaches each post's related rows from the database, and returns them inside a
 * User. The other static helpers update likes or delete posts and turn exceptions into false.
 */
package ir.soldafen.mahansocial.Model;

import android.util.Log;

import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Mention.Mention;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Posts implements Serializable {

    private static final long serialVersionUID = 1L;

    private ResultStatus resultStatus = new ResultStatus();
    /**
     * A Vector with initial capacity 0 that grows on add; addItem and removeItem work only on this
     * list, not on feeds or result.
     */
    private List<Post> Items = new Vector<Post>(0);

    /**
     * feeds and result start null and are set only through their setters.
     */
    private List<Post> feeds;
    private List<Post> result;


    public static User getOfflinePosts(String start_key, int limit_number, boolean is_load_more) {

        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        User user = new User();

        // A null start_key becomes "0" for the third query argument. For example,
        // getOfflinePosts(null, 20, true) passes "0" third and null fifth, while is_load_more
        // false always passes null fifth whatever start_key is.
        String start = start_key;
        if (start == null)
            start = "0";


        Posts listItems = new Posts();
        List<Post> posts = null;


        // The two ifs are exclusive, so exactly one query runs; they differ only in the fifth
        // argument.
        if (!is_load_more) {
            posts = db.getPostByCondition(null, mahanApplicationGlobal.values.getString(Statics.FEED_MODULE_ID, ""), start, null, null, limit_number,
                    mahanApplicationGlobal.values.getString(Statics.FEED_TYPE_KEY, ""), mahanApplicationGlobal.values.getString(Statics.FEED_SORT_KEY, ""));

        }

        if (is_load_more) {

            posts = db.getPostByCondition(null, mahanApplicationGlobal.values.getString(Statics.FEED_MODULE_ID, ""), start, null, start_key, limit_number,
                    mahanApplicationGlobal.values.getString(Statics.FEED_TYPE_KEY, ""), mahanApplicationGlobal.values.getString(Statics.FEED_SORT_KEY, ""));
        }


        try {
            // If the query returned null, size() throws, the catch logs it, and the User comes
            // back without post items set.
            if (posts.size() >= 1) {

                for (Post post : posts) {
                    List<Comment> comments = db.GetCommentsByItemIdTypeId(post.getItem_id(), post.getType_id());
                    List<Mention> mentions = db.GetMentionsByItemIdTypeId(post.getItem_id(), post.getType_id());
                    List<Label> labels = db.getLabels(post.getFeed_id());
                    List<Keyword> keywords = db.getKeywords(post.getFeed_id());
                    List<Image> images = db.getImagesByItemIdTypeId(post.getItem_id(), post.getType_id());
                    List<Files> files = db.getFiles(post.getType_id(), post.getItem_id());
                    List<Thanks> thanks = db.getThanks(post.getFeed_id());
                    Category category = db.getCategoriesByFeedId(post.getFeed_id());
                    FeedCustomData customdata = db.getCustomDataByFeedId(post.getFeed_id());

                    // Images from the database win; otherwise the first entry already in
                    // feed_image is kept only when it is non-null and non-empty. For example, no
                    // stored images and feed_image ["a.jpg", "b.jpg"] leaves ["a.jpg"]; with
                    // neither, the list is empty.
                    List<String> imgaes = new ArrayList<String>();
                    if (images.size() > 0) {
                        for (Image image : images) {
                            imgaes.add(image.getUrl());
                        }
                    } else if (post.getFeed_image() != null && !post.getFeed_image().isEmpty() && post.getFeed_image().get(0) != null && !post.getFeed_image().get(0).equals("")) {
                        imgaes.add(post.getFeed_image().get(0));
                    }
                    post.setFeed_image(imgaes);
                    post.setComments(comments);
                    post.setMentions(mentions);
                    post.setLabels(labels);
                    post.setKeywords(keywords);
                    post.setFiles(files);
                    post.setThanks(thanks);
                    post.setCategory_data(category);
                    post.setCustom_data_cache(customdata);

                    listItems.getItems().add(post);

                }

            }
            // Reached only when the whole loop finishes; an exception for any post skips this
            // line, so posts already gathered in listItems are not handed to the User.
            user.setPostItems(listItems.getItems());
        } catch (Exception e) {
            e.printStackTrace();

        }

        return user;
    }

    /**
     * Returns false when updatePostsLikes throws, after logging the item and type ids, or when it
     * returns -1; any other result counts as success.
     */
    public static Boolean LikeOrDislikePost(Post post, boolean isLike) {

        int response;
        Boolean status = true;
        HamsooDBHelper db = null;

        db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

        try {
            response = db.updatePostsLikes(post, isLike);

        } catch (Exception e) {
            status = false;
            e.printStackTrace();
            Log.e("Not Updated : ", post.getItem_id() + "-" + post.getType_id());
            return status;
        }
        //if updateId==-1 so result will be -> false
        return response != -1;
    }

    public static boolean deletePosts() {
        int response = 0;
        HamsooDBHelper db = null;

        db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {

            response = db.deleteAllPost();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        //a result of -1 means the delete failed
        return response != -1;

    }

    /**
     * Matches on parent user id, type and item id. Unlike the other delete helpers, success here
     * means any result other than 0, so a -1 result also returns true.
     */
    public static boolean deleteOfflinePost(Post post) {

        int response = 0;
        boolean status = true;
        HamsooDBHelper db = null;

        db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {

            response = db.DeletePostByCondition(post.getParent_user_id(), null, post.getType_id(), post.getItem_id());

        } catch (Exception e) {

            e.printStackTrace();
            status = false;

            Log.e("Not Deleted : ", post.getItem_id() + "-" + post.getType_id());
            return status;

        }

        //no deleted rows so result will be -> false
        return response != 0;

    }

    /**
     * Runs the same delete with no user condition and a null second argument; only a -1 result or
     * an exception gives false.
     */
    public static boolean deleteOfflinePost(String item_id, String type_id) {

        int response = 0;
        HamsooDBHelper db = null;

        db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {

            response = db.DeletePostByCondition(null, null, type_id, item_id);

        } catch (Exception e) {

            e.printStackTrace();
            return false;

        }

        //a result of -1 means the delete failed
        return response != -1;

    }

    /**
     * Differs from the overload above only by passing the fixed string "999999999999" as the
     * second condition argument to DeletePostByCondition.
     */
    public static boolean deleteOfflinePostByUpdateTime(String item_id, String type_id) {

        int response = 0;
        HamsooDBHelper db = null;

        db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {

            response = db.DeletePostByCondition(null, "999999999999", type_id, item_id);

        } catch (Exception e) {

            e.printStackTrace();
            return false;

        }

        //a result of -1 means the delete failed
        return response != -1;

    }


    public List<Post> getItems() {
        return Items;
    }

    public void setItems(List<Post> items) {
        this.Items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * Add single instance
     *
     * @param item
     */
    public void addItem(Post item) {
        this.Items.add(item);
    }

    /**
     * Removes by index; an index outside 0 to size-1 throws.
     */
    public void removeItem(int position) {

        this.Items.remove(position);

    }


    public List<Post> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<Post> feeds) {
        this.feeds = feeds;
    }

    public List<Post> getResult() {
        return result;
    }

    public void setResult(List<Post> result) {
        this.result = result;
    }
}
