/*
 * Shows one note's name, description, creator with time and hidden flag, and opens
 * EditNoteBasicInfoActivity for that note from a floating button. onCreateView reads every value
 * from the hosting NoteDetailsActivity and copies each one into a field before filling the views.
 * onClick then sends the name stored in that field to the edit screen, so it relies on
 * onCreateView having run first.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.EditNoteBasicInfoActivity;
import ir.soldafen.mahansocial.Activity.NoteDetailsActivity;
import ir.soldafen.mahansocial.R;

public class NoteDetailsFragment extends Fragment implements View.OnClickListener {
    private TextView tvNoteName, tvNoteCreatorAndDate,
            tvNoteDescription;
    private CheckBox checkBoxHideNoteFromClients;
    private FloatingActionButton fabEditNoteBasicInfo;
    private NoteDetailsActivity noteDetailsActivity;
    /**
     * Values copied from the host activity in onCreateView. Any of them may be null, and a null
     * value leaves the matching view as the layout set it.
     */
    private String noteDescription, noteName, notecreator, noteTime, noteIsHided;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.note_details_fragment, container, false);
        tvNoteName = (TextView) v.findViewById(R.id.tv_noteName);
        tvNoteCreatorAndDate = (TextView) v.findViewById(R.id.tv_noteCreatorAndTime);
        tvNoteDescription = (TextView) v.findViewById(R.id.tv_noteDescription);
        checkBoxHideNoteFromClients = (CheckBox) v.findViewById(R.id.ChBox_hideNotesFromClients);
        fabEditNoteBasicInfo = (FloatingActionButton) v.findViewById(R.id.fab_editNote);
        fabEditNoteBasicInfo.setOnClickListener(this);

        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than NoteDetailsActivity.
        noteDetailsActivity = (NoteDetailsActivity) getActivity();
        noteDescription = noteDetailsActivity.sendNoteDescription();
        noteIsHided = noteDetailsActivity.sendNoteIsHided();
        noteName = noteDetailsActivity.sendNoteName();
        notecreator = noteDetailsActivity.sendNoteCreator();
        noteTime = noteDetailsActivity.sendNoteTime();

        if (noteDescription != null)
            tvNoteDescription.setText(noteDescription);

        if (noteIsHided != null)
            if (noteIsHided.contentEquals("1")) {
                checkBoxHideNoteFromClients.setChecked(true);
            } else {
                checkBoxHideNoteFromClients.setChecked(false);
            }

        if (noteName != null) {
            tvNoteName.setText(noteName);
        }

        // Creator and time are shown together with one space between them, e.g. "user_one" and
        // "10:30" give "user_one 10:30". If either value is null, the view is left untouched.
        if (notecreator != null && noteTime != null) {
            tvNoteCreatorAndDate.setText(notecreator + " " + noteTime);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_editNote) {
            Intent intent = new Intent(getActivity(), EditNoteBasicInfoActivity.class);
            // Sends the name read in onCreateView under the key "noteName". It is null if the host
            // supplied no name.
            intent.putExtra("noteName", noteName);
            getActivity().startActivity(intent);
        }
    }


}
