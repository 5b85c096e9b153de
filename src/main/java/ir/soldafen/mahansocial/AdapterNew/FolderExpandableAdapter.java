package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Class.ChildTODOListViewHolder;
import ir.soldafen.mahansocial.Class.Folder;
import ir.soldafen.mahansocial.Class.FolderParentViewHolder;
import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class FolderExpandableAdapter extends ExpandableRecyclerAdapter<FolderParentViewHolder,ChildTODOListViewHolder> {

    Context context;
    /**
     * Created from the context in every constructor, so it is ready before the library asks for
     * any view holder; it is used for both row kinds.
     */
    public LayoutInflater mInflater;

    public FolderExpandableAdapter (Context context, List<ParentObject> itemsList) {
        // The library keeps the parent list; the other constructors pass an animation view id and
        // duration through as well.
        super(context, itemsList);
        mInflater = LayoutInflater.from(context);

    }

    public FolderExpandableAdapter(Context context, List<ParentObject> itemsList, int customParentAnimationViewId) {
        super(context, itemsList, customParentAnimationViewId);
        mInflater = LayoutInflater.from(context);
    }

    public FolderExpandableAdapter(Context context, List<ParentObject> itemsList, int customParentAnimationViewId, long animationDuration) {
        super(context, itemsList, customParentAnimationViewId, animationDuration);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public FolderParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {

        // Inflated without attaching because the library adds the view to the RecyclerView itself.
        View folderView = mInflater.inflate(R.layout.list_item_folder,parentViewGroup,false);
        return  new FolderParentViewHolder(folderView);
    }

    @Override
    public ChildTODOListViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View todoListView = mInflater.inflate(R.layout.todolist_item,childViewGroup,false);
        return  new ChildTODOListViewHolder(todoListView);

    }

    @Override
    public void onBindParentViewHolder(FolderParentViewHolder folderParentViewHolder, int i, Object parentObject) {
// The library passes each parent as Object, and this cast requires every ParentObject in the list
// to be a Folder, otherwise a ClassCastException is thrown.
final Folder folder = (Folder)parentObject;
        folderParentViewHolder.folderTitle.setText("hijvoidjfojoidjvof");
    }

    @Override
    public void onBindChildViewHolder(ChildTODOListViewHolder childTODOListViewHolder, int i, Object childObject) {
        // Children also arrive as Object and must be ListOfTODOes; only the list name is shown.
        final ListOfTODOes listOfTODOes = (ListOfTODOes)childObject;
        childTODOListViewHolder.tvlistTitle.setText(listOfTODOes.getList_name());
    }
}
