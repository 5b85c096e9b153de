package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Common.AsyncLoadPostLikeList;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;

/**
 * Who liked a post: the post arrives under the extra "post" (the feed, comment, blog, poll, quiz,
 * event and lesson-learned lists start it when the post has likes), and AsyncLoadPostLikeList
 * fetches its likes (cached offline) into the list.
 */
public class LikeList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        RecyclerView rvLikes = findViewById(R.id.rvLikes);
        ProgressBar pgbLikes = findViewById(R.id.pgbLikes);
        rvLikes.setLayoutManager(new LinearLayoutManager(this));
        Post post = (Post) getIntent().getSerializableExtra("post");
        if (post != null) {
            new AsyncLoadPostLikeList(this, post, pgbLikes, rvLikes).execute();
        }
    }
}
