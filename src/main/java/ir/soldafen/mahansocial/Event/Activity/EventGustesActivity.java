/*
 * Summarises the replies to an event's invitations. It reads the serialized invitation list from
 * the "invitations" extra and counts the entries by RSVP id. Four labels then show how many guests
 * are waiting, accepting, maybe accepting and rejecting, with the counts converted by
 * FormatHelper.toPersianNumber. The back button only finishes the screen.
 */
package ir.soldafen.mahansocial.Event.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Event.Model.EventGuestInvitation;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.util.ArrayList;
import java.util.List;

public class EventGustesActivity extends AppCompatActivity {

    private List<EventGuestInvitation> invitations;
    private ProgressBar progressBar;
    private RelativeLayout rlInviteGuest;
    private TextView tvInviteGuest;

    /**
     * RSVP ids copied out of the invitations, in the same order, and used only for counting.
     */
    private List<String> rsvps = new ArrayList<>();

    /**
     * Tallies for RSVP ids "0" to "3"; they start at zero and are filled once in onCreate.
     */
    private int waitingInvitationResponseCount = 0;
    private int acceptInvitationCount = 0;
    private int maybeAcceptInvitationCount = 0;
    private int rejectInvitationCount = 0;

    private ImageView imgViewBack;
    private TextView tvWaitingToRespondInvitation;
    private TextView tvAcceptInvitation;
    private TextView tvMaybeAcceptInvitation;
    private TextView tvRejectInvitation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_gustes);

        // The label fields are bound here, so this must run before any setText below.
        initViews();

        // The cast is unchecked; when the extra is missing the list stays null and all four counts
        // remain zero.
        invitations = (List<EventGuestInvitation>) getIntent().getSerializableExtra("invitations");

        if (invitations != null) {
            for (int i = 0; i < invitations.size(); i++) {
                rsvps.add(invitations.get(i).getRsvp_id());
            }
        }

        // Each id matches at most one branch, and ids outside "0" to "3" are ignored. For example,
        // ids "1","0","1","3","5" give accept 2, waiting 1, maybe 0 and reject 1.
        for (int i = 0; i < rsvps.size(); i++) {
            if (rsvps.get(i).equals("0")) {
                waitingInvitationResponseCount += 1;
            }

            if (rsvps.get(i).equals("1")) {
                acceptInvitationCount += 1;
            }

            if (rsvps.get(i).equals("2")) {
                maybeAcceptInvitationCount += 1;
            }

            if (rsvps.get(i).equals("3")) {
                rejectInvitationCount += 1;
            }
        }

        // Each label is built as a prefix, the converted count and a suffix naming the reply type.
        tvAcceptInvitation.setText("تعداد " + FormatHelper.toPersianNumber(String.valueOf(acceptInvitationCount)) + " نفر :" + " شرکت میکنم");

        tvWaitingToRespondInvitation.setText("تعداد " + FormatHelper.toPersianNumber(String.valueOf(waitingInvitationResponseCount)) + " نفر :" + " منتظر پاسخ");

        tvMaybeAcceptInvitation.setText("تعداد " +  FormatHelper.toPersianNumber(String.valueOf(maybeAcceptInvitationCount)) + " نفر :" + " شاید شرکت کنم");

        tvRejectInvitation.setText("تعداد " +  FormatHelper.toPersianNumber(String.valueOf(rejectInvitationCount)) + " نفر :" + " شرکت نمیکنم");

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initViews() {
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);

        tvWaitingToRespondInvitation = (TextView) findViewById(R.id.tvWaitingToRespondInvitation);
        tvAcceptInvitation = (TextView) findViewById(R.id.tvAcceptInvitation);
        tvMaybeAcceptInvitation = (TextView) findViewById(R.id.tvMaybeAcceptInvitation);
        tvRejectInvitation = (TextView) findViewById(R.id.tvRejectInvitation);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rlInviteGuest = (RelativeLayout) findViewById(R.id.rlInviteGuest);
        tvInviteGuest = (TextView) findViewById(R.id.tvInviteGuest);

    }
}
