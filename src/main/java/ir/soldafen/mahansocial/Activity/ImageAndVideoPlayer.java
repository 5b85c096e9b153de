/*
 * Opens a local file chosen by the fileFormat and filePath intent extras. Video formats play in a
 * VideoView with a media controller, image formats are drawn with Picasso, and audio formats go to
 * a MediaPlayer driven by the play, pause, forward and rewind handlers. For audio, initializeViews
 * must run before those handlers, because it creates the player and finds the seek bar and
 * duration views they use. Play then starts a 100 ms loop that moves the seek bar and shows the
 * time left. Without a fileFormat extra the screen shows a message and closes, and a finished
 * video closes it with RESULT_OK.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ImageAndVideoPlayer extends BaseActivity {
    VideoView downloadedVideo;
    /**
     * Set by the first back press during video and cleared 2 seconds later; a second press inside
     * that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    ImageView downloadedImage;
    String filePath, fileFormat;
    RelativeLayout musicPlayLay;
    FileDescriptor fd;
    ImageView musicPic;
    public TextView duration;
    /**
     * Playback position and total length in milliseconds, read from the MediaPlayer.
     */
    private double timeElapsed = 0, finalTime = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Skip step of 2000 ms used by forward and rewind.
     */
    private int forwardTime = 2000;
    private int backwardTime = 2000;
    private SeekBar seekBarSound;
    private Handler durationHandler = new Handler();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_image_player);
        downloadedVideo = (VideoView) findViewById(R.id.videoview);
        downloadedImage = (ImageView) findViewById(R.id.imageView);
        musicPlayLay = (RelativeLayout) findViewById(R.id.musicPlayLayout);
        if (getIntent().getStringExtra("fileFormat") != null) {
            fileFormat = getIntent().getStringExtra("fileFormat");
            filePath = getIntent().getStringExtra("filePath");
            // Format matching ignores case, so mp4 and MP4 both play as video; a format outside
            // the three lists shows none of the views.
            if (fileFormat.toUpperCase().equals("MP4") || fileFormat.toUpperCase().equals("3GP") || fileFormat.toUpperCase().equals("FLV")) {
                try {
                    downloadedVideo.setVisibility(View.VISIBLE);

                    setMediaControllerAndPath(downloadedVideo, filePath, fileFormat);
                    // Playback begins only once the video is prepared, through
                    // videoViewOnPreparedListener.
                    downloadedVideo.setOnPreparedListener(new videoViewOnPreparedListener());
                    downloadedVideo.setOnCompletionListener(new videoOnCompletionListener());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fileFormat.toUpperCase().equals("JPG") || fileFormat.toUpperCase().equals("PNG") || fileFormat.toUpperCase().equals("JPEG")) {
                downloadedImage.setVisibility(View.VISIBLE);
                // Both Picasso caches are skipped so the image is read fresh from the file each
                // time.
                Picasso.with(this).load(new File(filePath)).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(downloadedImage);
            } else if (fileFormat.toUpperCase().equals("MP3") || fileFormat.toUpperCase().equals("MPEG") || fileFormat.toUpperCase().equals("OGG")) {
                musicPlayLay.setVisibility(View.VISIBLE);
                try {
                    // Prepares the audio without starting it; play starts it.
                    initializeViews();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ImageAndVideoPlayer.this, "Can Not Open This File", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else {
            Toast.makeText(ImageAndVideoPlayer.this, "Can Not Open This File", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Gives the VideoView a media controller and the file path, then requests focus.
     */
    private void setMediaControllerAndPath(VideoView videoView, String filePath, String fileFormat) {
        MediaController mc_cloud = new MediaController(ImageAndVideoPlayer.this);
        mc_cloud.setAnchorView(videoView);
        videoView.setMediaController(new MediaController(ImageAndVideoPlayer.this));
        videoView.setVideoPath(filePath);
        videoView.requestFocus();
    }
    @Override
    public void onBackPressed() {
        // For video, a back press pauses playback and a second press within 2 seconds is needed to
        // leave.
        if (fileFormat.toUpperCase().equals("MP4") || fileFormat.toUpperCase().equals("3GP")) {
            if (doubleBackToExitPressedOnce) {
                downloadedVideo.pause();
                finish();
            } else {
                downloadedVideo.pause();
                doubleBackToExitPressedOnce = true;
                Toast.makeText(ImageAndVideoPlayer.this, "double Back To Exit Please", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else if (fileFormat.toUpperCase().equals("MP3") || fileFormat.toUpperCase().equals("MPEG") || fileFormat.toUpperCase().equals("OGG")) {
            // A playing audio track is stopped before leaving so the player does not keep sounding
            // after the activity closes.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Repaints the seek bar and the remaining time, then reposts itself every 100 ms. Remaining
     * time is split into minutes and leftover seconds, e.g. 125000 ms shows 2 min, 5 sec.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                timeElapsed = mediaPlayer.getCurrentPosition();
            }
            seekBarSound.setProgress((int) timeElapsed);
            double timeRemaining = finalTime - timeElapsed;
            duration.setText(String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining), TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));
            durationHandler.postDelayed(this, 100);
        }
    };

    public void initializeViews() throws IOException {
        // The descriptor of an input stream on filePath is handed to MediaPlayer. Because prepare
        // is synchronous, the duration is known right after it and sets the seek bar range in
        // milliseconds.
        FileInputStream fis = new FileInputStream(filePath);
        try {
            fd = fis.getFD();
            musicPic = (ImageView) findViewById(R.id.musicPic);
            Picasso.with(getApplicationContext()).load(R.drawable.sound1).into(musicPic);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd);
        } finally {
            fis.close();
        }
        mediaPlayer.prepare();
        finalTime = mediaPlayer.getDuration();
        duration = (TextView) findViewById(R.id.songDuration);
        seekBarSound = (SeekBar) findViewById(R.id.seekBarSound);
        seekBarSound.setMax((int) finalTime);
        seekBarSound.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        durationHandler.removeCallbacks(updateSeekBarTime);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void play(View v) throws IOException {
        mediaPlayer.start();
        timeElapsed = mediaPlayer.getCurrentPosition();
        seekBarSound.setProgress((int) timeElapsed);
        // Starts the repeating update of the seek bar and the remaining time.
        durationHandler.postDelayed(updateSeekBarTime, 100);
    }

    public void pause(View v) {
        mediaPlayer.pause();
    }

    public void forward(View v) {
        // Forward moves only when the target stays within the track, e.g. at 59000 of 60000 ms it
        // does nothing.
        if ((timeElapsed + forwardTime) <= finalTime) {
            timeElapsed = timeElapsed + forwardTime;
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }

    public void rewind(View v) {
        // Rewind moves only when the target stays above 0, so at 1500 ms it does nothing.
        if ((timeElapsed - backwardTime) > 0) {
            timeElapsed = timeElapsed - backwardTime;
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }

    private class videoViewOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                downloadedVideo.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class videoOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // When the video ends, reports RESULT_OK with an empty intent to the caller and
            // closes.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
