/*
 * Lists attached files by name, each row with a remove button. A tap removes that file from the
 * list shared with the caller, rebinds every row and passes the removed index to the callback so
 * the caller can drop its own copy. refresh sizes the host RecyclerView from the file count.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.RemoveFileInEmailCallback;
import ir.soldafen.mahansocial.Model.MahanFile;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class Selected_Files_Aapter extends RecyclerView.Adapter<Selected_Files_Aapter.FileViewHolder> {

    /**
     * The constructor replaces this default with the caller's list reference, so removals made
     * here change the caller's list too.
     */
    private List<MahanFile> files = new ArrayList<>();
    private Context context = null;
    private RemoveFileInEmailCallback removeFileInEmailCallback;
    RecyclerView recyclerView;


    public Selected_Files_Aapter(Context context, List<MahanFile> files, RecyclerView recyclerView, RemoveFileInEmailCallback removeFileInEmailCallback) {

        this.recyclerView = recyclerView;
        this.context = context;
        this.files = files;
        this.removeFileInEmailCallback = removeFileInEmailCallback;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_attachment_item, parent, false);
        return new FileViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, int position) {

        holder.bind(files.get(position), position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (files != null) {
            return files.size();
        } else {
            return 0;
        }
    }

    public void refresh() {
        // Sets a height of 100 pixels per file, for example 3 files give 300. Only the layout
        // params object is changed here.
        recyclerView.getLayoutParams().height = files.size() * 100;
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        TextView fileName;
        ImageView fileImage;
        ImageView fileRemove;
        TextView fileType;

        public FileViewHolder(View v, int ViewType) {
            super(v);
            fileImage = (ImageView) v.findViewById(R.id.ImgView_file_pic);
            fileRemove = (ImageView) v.findViewById(R.id.deleteFile);
            fileName = (TextView) v.findViewById(R.id.TV_file_name);
        }

        public void bind(final MahanFile file, final int pos) {

            fileName.setText(file.getFileName());

            fileRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pos was captured when the row was bound. notifyDataSetChanged rebinds every
                    // remaining row with fresh positions so later taps see current indexes. The
                    // callback runs after the list has already shrunk.
                    files.remove(pos);
                    notifyDataSetChanged();
                    removeFileInEmailCallback.removeFileInEmail(pos);
                }
            });

        }
    }


}
