/*
 * Lists notes in a RecyclerView, showing each name with fixed creator and time labels, and opens
 * NoteDetailsActivity with the note's fields when a row is tapped. The adapter also acts as the
 * listener for a popup menu opened from each row's menu icon, and every menu choice shows the same
 * toast.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.NoteDetailsActivity;
import ir.soldafen.mahansocial.Class.Note;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> implements PopupMenu.OnMenuItemClickListener {

    private Context context;
    private List<Note> noteList;

    /**
     * Leaves context and noteList null, so an adapter built this way throws a NullPointerException
     * from getItemCount as soon as the RecyclerView asks for its count.
     */
    public NotesAdapter() {
    }

    public NotesAdapter(Context context, List<Note> noteList) {
        this.context = context;
        this.noteList = noteList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_note_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A fresh listener is attached on each bind so a recycled holder never keeps the previous
        // note's handler.
        holder.imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
        holder.tvNoteName.setText(noteList.get(position).getNoteName());
        // These two rows show the same fixed Persian text for every note, and the click handler
        // below forwards that text as noteCreator and noteTime.
        holder.tvNoteTime.setText("زمان ایجاد یادداشت ");
        holder.tvNoteCreator.setText("نام ایجاد کننده ی یادداشت ");

        holder.mContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // position is the value captured at bind time; if the list changes without a
                // rebind, the tap reads whatever note is now at that index, or throws when the
                // list has shrunk below it.
                Intent intent = new Intent(context, NoteDetailsActivity.class);

                intent.putExtra("noteDescription", noteList.get(position).getNoteDescription());
                intent.putExtra("noteIsHided", noteList.get(position).getIsHided());


                intent.putExtra("noteName", noteList.get(position).getNoteName());

                // Read back from the row's views rather than from the note, so the detail screen
                // receives exactly what the row displays.
                intent.putExtra("noteCreator", holder.tvNoteCreator.getText().toString());
                intent.putExtra("noteTime", holder.tvNoteTime.getText().toString());


                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNoteName, tvNoteCreator, tvNoteTime;
        private ImageView imgViewMenu;
        private RelativeLayout mContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNoteName = (TextView) itemView.findViewById(R.id.tvNoteName);
            tvNoteCreator = (TextView) itemView.findViewById(R.id.tvNoteCreator);
            tvNoteTime = (TextView) itemView.findViewById(R.id.tvNoteTime);
            imgViewMenu = (ImageView) itemView.findViewById(R.id.imgViewMenu);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.mContainer);

        }
    }


    /**
     * Each call builds a new popup anchored to the tapped icon and registers this adapter as its
     * listener, so all rows share one handler that is not told which note was tapped.
     */
    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.note_menu, popup.getMenu());

        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.editNote:

                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;


            case R.id.moveToProject:

                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;

            case R.id.moveToTrash:

                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;


        }


        // Returns true for every id, including ones not matched above, which marks the click as
        // handled.
        return true;
    }
}
