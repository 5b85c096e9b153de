/*
 * Adapts a two-level list, with Folder parents and ListOfTODOes children, to the expandable
 * RecyclerView library, and drives an edit bar that lives in the host activity. Long-pressing a
 * row swaps the action bar for the edit bar and points the shared edit and make-folder buttons at
 * that row. Pressing those buttons hands the row's name and id back to the host through the three
 * callback interfaces, which the host activity is cast to at construction. Tapping a child opens
 * AddTODOActivity for that list, and onItemMove reorders the library's flat row list in place.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Activity.AddTODOActivity;
import ir.soldafen.mahansocial.Activity.NewTODOActivity;
import ir.soldafen.mahansocial.Class.ChildViewHolder;
import ir.soldafen.mahansocial.Class.Folder;
import ir.soldafen.mahansocial.Class.ItemTouchHelperAdapter;
import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.Class.ParentViewHolder;
import ir.soldafen.mahansocial.Class.RecyclerViewOnLongClickListener;
import ir.soldafen.mahansocial.R;

import java.util.Collections;
import java.util.List;

public class ExpandableAdapter extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter<ParentViewHolder, ChildViewHolder> implements ItemTouchHelperAdapter, RecyclerViewOnLongClickListener {
    private LayoutInflater mInflater;
    private List<ListOfTODOes> myList;
    private int childFromPosition;
    private int childToPosition;
    private Activity context;
    private List<ParentObject> parentItemList;
    /**
     * These views belong to the host activity and are shared by every row, so binds and long
     * clicks change their visibility and listeners for the whole screen.
     */
    private RelativeLayout RLActionBar;
    private ImageView ImgViewEdit;
    private ImageView ImgViewMakeFolder;
    private RelativeLayout RLEdit;
    private List<Folder> todoFolders;
    private Button BtnBackLongPress;
    /**
     * Set from the host activity in the constructor. A callback stays null if its cast was never
     * reached or failed, and each click handler checks for null before calling it.
     */
    private CallbackInterface mCallback;
    private ParentCallbackInterface mParentCallback;
    private MoveListIntoNewFolder mMoveListIntoNewFolderCallback;
    /**
     * Overwritten on every child bind, so it holds the name of the child bound most recently, not
     * the name of any selected row.
     */
    private String listName;
    private RecyclerViewOnLongClickListener mListener;


    public ExpandableAdapter(Activity context, List<ParentObject> parentItemList, List<Folder> todoFolders,
                             RelativeLayout RLActionBar, RelativeLayout RLEdit, ImageView ImgViewEdit,ImageView ImgViewMakeFolder,
                             Button BtnBackLongPress) {
        // The library keeps its own view of parentItemList for expand and collapse.
        super(context, parentItemList);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.parentItemList = parentItemList;
        this.RLActionBar = RLActionBar;
        this.RLEdit = RLEdit;
        this.ImgViewEdit = ImgViewEdit;
        this.ImgViewMakeFolder = ImgViewMakeFolder;
        this.todoFolders = todoFolders;
        this.BtnBackLongPress = BtnBackLongPress;
        // Make sure that the host activity has implemented the callback
        try {
            // The casts run in order. If the context lacks CallbackInterface, the exception skips
            // the other two and all three stay null; if a later cast fails, the earlier callbacks
            // stay set.
            mCallback = (CallbackInterface) context;
            mParentCallback = (ParentCallbackInterface) context;
            mMoveListIntoNewFolderCallback=(MoveListIntoNewFolder) context;
        } catch (ClassCastException e) {
            // The failure is only logged. Construction still succeeds, and the buttons whose
            // callback is null do nothing when pressed.
            e.printStackTrace();
        }
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Passing false for attachToRoot lets RecyclerView add the view itself while the parent's
        // layout params are still applied.
        View view = mInflater.inflate(R.layout.folder_header, parentViewGroup, false);
        return new ParentViewHolder(view);
    }



    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = mInflater.inflate(R.layout.folder_child, childViewGroup, false);
        return new ChildViewHolder(view);
    }



    @Override
    public void onBindParentViewHolder(ParentViewHolder holder,
                                       final int position, final Object parentObject) {
        // The library passes each parent as an Object, so every parent in the list must be a
        // Folder or this cast throws ClassCastException.
        final Folder coreNews = (Folder) parentObject;
        holder.folderName.setText(coreNews.getName());

        // The arrow is hidden only when the folder is empty and shown otherwise.
        if (coreNews.getChildObjectList().size() == 0) {
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
        }

        // Long-pressing a folder enters edit mode and hides the make-folder button, which only a
        // child long click shows again.
        holder.mContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                RLEdit.setVisibility(View.VISIBLE);
                RLActionBar.setVisibility(View.GONE);

                ImgViewMakeFolder.setVisibility(View.GONE);

                // ImgViewEdit is one view shared by all rows, so this listener is replaced on every
                // long click. The last row long-pressed decides what a later edit press acts on.
                ImgViewEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trigger the callback when the edit button is pressed
                        if (mParentCallback != null) {
                            // The folder id is passed as text, so an id of 7 arrives as "7".
                            mParentCallback.onHandleParent(((Folder) parentObject).getName(),
                                    String.valueOf(((Folder) parentObject).getId()));
                        }
                    }
                });

                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });

        // Every parent and child bind replaces this listener with the same behaviour, so the most
        // recent one is in effect. Pressing the button leaves edit mode.
        BtnBackLongPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                RLActionBar.setVisibility(View.VISIBLE);
                RLEdit.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, int position,
                                      final Object childObject) {
        // Every child in the list must be a ListOfTODOes, or this cast throws.
        final ListOfTODOes basicTodo = (ListOfTODOes) childObject;


        holder.listName.setText(basicTodo.getList_name());

        listName = basicTodo.getList_name();

        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ListIDs and ListNames extras carry the tapped list's id and name to
                // AddTODOActivity.
                Intent intent=new Intent(context, AddTODOActivity.class);
                intent.putExtra("ListIDs",((ListOfTODOes)childObject).getId());
                intent.putExtra("ListNames",((ListOfTODOes)childObject).getList_name());
                ((NewTODOActivity)context).startActivity(intent);

            }
        });

        holder.mContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                RLEdit.setVisibility(View.VISIBLE);
                RLActionBar.setVisibility(View.GONE);
                // Unlike a folder long press, a list long press shows the make-folder button and
                // gives it a target below.
                ImgViewMakeFolder.setVisibility(View.VISIBLE);

                // This overwrites the edit listener set by any earlier long click, with the same
                // last-long-pressed-wins rule.
                ImgViewEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Trigger the callback when the edit button is pressed
                            if (mCallback != null) {
                                // getList_parent is parsed as an int. A non-numeric or null value
                                // throws, the catch below logs it, and the host is not called.
                                mCallback.onHandleSelection(((ListOfTODOes) childObject).getList_name(),
                                        Integer.parseInt(((ListOfTODOes) childObject).getList_parent()),
                                        ((ListOfTODOes) childObject).getId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ImgViewMakeFolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trigger the callback when the make-folder button is pressed
                        if (mMoveListIntoNewFolderCallback != null) {
                            // Sends the long-pressed list's name and id, so the host knows which
                            // list to move.
                            mMoveListIntoNewFolderCallback.onHandleMoveList(((ListOfTODOes) childObject).getList_name(),((ListOfTODOes) childObject).getId());
                        }
                    }
                });

                return true;
            }
        });

        BtnBackLongPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                RLActionBar.setVisibility(View.VISIBLE);
                RLEdit.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Moves an item by swapping it step by step with its neighbour. Moving 1 to 3 swaps (1,2) then
     * (2,3). The rows the library displays (mItemList) are the ones swapped.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // When the positions are equal, neither loop runs, but the move is still notified.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mItemList, i, i + 1);}}
        else
        {for (int i = fromPosition; i > toPosition; i--) {

            // Moving up the list walks down from fromPosition, so a move from 3 to 1 swaps (3,2)
            // and then (2,1).
            Collections.swap(mItemList, i, i - 1);

        }}
        // A single move notice lets RecyclerView animate the row into its new slot without
        // rebinding the other rows.
        notifyItemMoved(fromPosition, toPosition);    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void recyclerViewListLongClicked(View v, int position) {
    }


    /**
     * The host implements this to receive a long-pressed list's name, its parent folder id parsed
     * as an int, and its list id.
     */
    public interface CallbackInterface {
        /**
         * Callback invoked when clicked
         */
        void onHandleSelection(String id, int PositionID, String ListIDs);
    }

    /**
     * The host implements this to receive a long-pressed folder's name and its id as text.
     */
    public interface ParentCallbackInterface {
        /**
         * Callback invoked when clicked
         */
        void onHandleParent(String id, String folderID);
    }

    /**
     * The host implements this to receive the name and id of the list whose make-folder button was
     * pressed.
     */
    public interface MoveListIntoNewFolder {
        void onHandleMoveList(String name,String listID);
    }
}
