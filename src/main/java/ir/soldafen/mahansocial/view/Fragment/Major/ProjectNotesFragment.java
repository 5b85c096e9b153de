/*
 * Lists a project's notes with NotesAdapter in a vertical list, and opens AddNoteActivity from a
 * floating button. onCreateView builds two notes each time the view is created. Their names and
 * descriptions are written as Unicode escapes, and each has a hidden flag of "0" or "1", the
 * values NoteDetailsFragment checks when setting its hide box.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Activity.AddNoteActivity;
import ir.soldafen.mahansocial.AdapterNew.NotesAdapter;
import ir.soldafen.mahansocial.Class.Note;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectNotesFragment extends Fragment implements View.OnClickListener {
    private RecyclerView rcNotes;
    private RecyclerView.LayoutManager mLayoutManager;
    private FloatingActionButton fabAddNote;
    private List<Note> noteList;
    private NotesAdapter notesAdapter;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.project_notes_fragment, container, false);
        rcNotes = (RecyclerView) v.findViewById(R.id.RC_notes);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rcNotes.setLayoutManager(mLayoutManager);
        fabAddNote = (FloatingActionButton) v.findViewById(R.id.fab_addNote);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        fabAddNote.setOnClickListener(this);
        // Made anew on each call, so recreating the view does not add the two notes twice.
        noteList = new ArrayList<>();
        Note note1 = new Note();
        note1.setNoteName("\u06cc\u0627\u062f\u062f\u0627\u0634\u062a 1 ");
        note1.setNoteDescription("\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u06cc\u0627\u062f\u062f\u0627\u0634\u062a 1");
        // The two notes get opposite flag values: "0" here and "1" for the second.
        note1.setIsHided("0");
        noteList.add(note1);
        Note note2 = new Note();
        note2.setIsHided("1");
        note2.setNoteName("\u06cc\u0627\u062f\u062f\u0627\u0634\u062a 2");
        note2.setNoteDescription("\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u06cc\u0627\u062f\u062f\u0627\u0634\u062a 2 ");
        noteList.add(note2);
        // The adapter receives this list, so later changes to noteList need a notify call on the
        // adapter before they show.
        notesAdapter = new NotesAdapter(getActivity(), noteList);
        rcNotes.setAdapter(notesAdapter);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the add-note button uses this listener. AddNoteActivity is started with no extras.
        if (v.getId() == R.id.fab_addNote) {
            Intent intent = new Intent(getActivity(), AddNoteActivity.class);
            getActivity().startActivity(intent);
        }
    }

}
