/*
 * Shows the dashboard's software tiles in a RecyclerView, as a list or a grid, and lets the user
 * open, recolor, reorder and remove them. Each tile is a Software item in one shared list. Binding
 * reads the item's title, image, badge count and color, and guest users get only some tiles
 * enabled. A tap switches on the tile id to start an activity; for two ids it first posts a
 * request to the server and opens the screen named in the reply. Drag moves and color choices are
 * written through HamsooDBHelper, so order and colors are kept between runs, while badge counts
 * and removals by id arrive through public methods.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.Meeting.ShowAllMeettingsActivity;
import ir.soldafen.mahansocial.Activity.NewTODOActivity;
import ir.soldafen.mahansocial.Activity.News.ShowAllNewsActivity;
import ir.soldafen.mahansocial.Activity.ShowAllUsersActivity;
import ir.soldafen.mahansocial.Blog.Activity.AllBlogsActivity;
import ir.soldafen.mahansocial.Cartable.Activity.CartableActivity;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Event.Activity.AllEventsActivity;
import ir.soldafen.mahansocial.IdroClass.Model.call.JaaarOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.WorkflowOutput;
import ir.soldafen.mahansocial.KnowlageBase.ui.KBActivity;
import ir.soldafen.mahansocial.LessonLearned.Activity.AllLessonLearnedActivity;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.Photo.Activity.ShowAllPhotoesActivity;
import ir.soldafen.mahansocial.Poll.Activity.AllPollsActivity;
import ir.soldafen.mahansocial.Quiz.Activity.AllQuizesActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.ProjectManagementActivity;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.Video.Activity.ShowAllVideosActivity;
import ir.soldafen.mahansocial.Voice.Activity.ShowAllVoicesActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceActivity;
import ir.soldafen.mahansocial.survive.Activity.AllSurveyActivity;
import ir.soldafen.mahansocial.view.Fragment.Major.FragmentSoftwareNew;
import ir.soldafen.mahansocial.view.Fragment.Model.Software;
import ir.soldafen.mahansocial.view.callback.ItemTouchHelperAdapter;
import ir.soldafen.mahansocial.view.callback.OnStartDragListener;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemTouchHelperAdapter so a touch helper can call onItemMove, onItemDrop and
 * onItemDismiss during drags and swipes; ViewHolder starts those drags through OnStartDragListener
 * on a long press.
 */
public class SoftwareAdapterNew extends RecyclerView.Adapter<SoftwareAdapterNew.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Used to load images, resolve color resources, build dialogs and toasts, and start
     * activities, so it must be able to start activities.
     */
    private Context context;
    
    /**
     * Tiles in display order. The list passed to a constructor is kept by reference, so moves,
     * removals and color changes made here also show in the caller's list.
     */
    private List<Software> softWares;
    private OnStartDragListener onStartDragListener;
    /**
     * Created per adapter from the context and used to save each tile's color and the sort order
     * of the whole list.
     */
    private HamsooDBHelper hamsooDBHelper;
    /**
     * Any displayMode other than GRID_LAYOUT falls back to the list layout in onCreateViewHolder.
     */
    public static final int LINEAR_LAYOUT = 2;
    public static final int GRID_LAYOUT = 1;
    /**
     * Fixed at construction, so every holder this adapter creates uses the same layout.
     */
    private final int displayMode;

    /**
     * Read during binding for the isGuest flag; it defaults to false, so a missing flag means a
     * full user.
     */
    SharedPreferences values;
    
    
    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
     */
    public SoftwareAdapterNew(Context context, List<Software> items, OnStartDragListener onStartDragListener, int displayMode) {
        this.context = context;
        this.softWares = items;
        this.onStartDragListener = onStartDragListener;
        this.hamsooDBHelper = new HamsooDBHelper(context);
        this.displayMode = displayMode;
        if (items==null){
            this.softWares = new ArrayList<>();
        }

        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        
    }

    /**
     * Same as the other constructor, but first removes from the given list every item whose id is
     * among the varargs id values, changing that list in place.
     */
    public SoftwareAdapterNew(Context context, List<Software> items, OnStartDragListener onStartDragListener, int displayMode, int... id) {
        this.context = context;
        this.displayMode = displayMode;
        // After a removal the next item shifts into slot i, so i is decremented to check that slot
        // again, and break stops comparing further ids for the removed item. Example: ids 3, 5, 7
        // with id 5: at i = 1 item 5 is removed, i drops to 0, then the loop moves to i = 1 and
        // checks 7.
        for (int i = 0; i < items.size(); i++) {
            for (int j :
                    id) {
                if (items.get(i).getId() == j) {
                    items.remove(i);
                    i--;
                    break;
                }
            }
        }
        this.softWares = items;
        this.onStartDragListener = onStartDragListener;
        this.hamsooDBHelper = new HamsooDBHelper(context);
        if (this.softWares==null){
            this.softWares = new ArrayList<>();
        }
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
    
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the list layout first and replaces it in grid mode; both layouts must define
        // every view id that ViewHolder looks up.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_software_item, viewGroup, false);

        if (displayMode == GRID_LAYOUT) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_software_item_grid, viewGroup, false);
        }
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // i is the adapter position, used directly to index softWares.
        viewHolder.tvTitle.setText(softWares.get(i).getTitle());
        Picasso.with(context).load(softWares.get(i).getImage()).into(viewHolder.imvSoftware);



        // The count is shown with Persian digits and hidden when it is zero or negative, so a tile
        // with no pending items shows no badge.
        viewHolder.tvBadge.setText(PersianNumber.setPersianNumbers(String.valueOf(softWares.get(i).getNumbers())));
        viewHolder.tvBadge.setVisibility(softWares.get(i).getNumbers() > 0 ? View.VISIBLE : View.GONE);
        // Background and image tint lists need API 21 or later. On older versions the more button
        // is hidden and tiles keep the colors their layout gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.imbMore.setVisibility(View.VISIBLE);
            // Guests may only open a limited set of sections; the rest are greyed out and disabled
            if (values.getBoolean("isGuest",false)){
                // These six ids are the only tiles a guest can open; every other id is tinted gray
                // and disabled.
                if (softWares.get(i).getId()==FragmentSoftwareNew.ORGANIZATION_NEWS
                        || softWares.get(i).getId()==FragmentSoftwareNew.JOURNAL
                        || softWares.get(i).getId()==FragmentSoftwareNew.VIDEOS
                        || softWares.get(i).getId()==FragmentSoftwareNew.VOICES
                        || softWares.get(i).getId()==FragmentSoftwareNew.PROJECTS
                        || softWares.get(i).getId()==FragmentSoftwareNew.MEETINGS){
                    viewHolder.cnlItem.setBackgroundTintList(context.getResources().getColorStateList(softWares.get(i).getColor()));
                    // Enabling again is needed because holders are reused, and this one may have
                    // been disabled while showing a tile that guests cannot open.
                    viewHolder.itemView.setEnabled(true);
                    viewHolder.imbMore.setEnabled(true);
                }else {
                    viewHolder.cnlItem.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.darker_gray));
                    viewHolder.itemView.setEnabled(false);
                    viewHolder.imbMore.setEnabled(false);
                }
            }else {
                viewHolder.cnlItem.setBackgroundTintList(context.getResources().getColorStateList(softWares.get(i).getColor()));
            }

            // The five dark colors get white title, badge and icon; all other colors,
            // gray_software included, get black, so the text stays readable on the tile.
            if (softWares.get(i).getColor() == R.color.colorRedTomato
                    || softWares.get(i).getColor() == R.color.YellowService
                    || softWares.get(i).getColor() == R.color.colorBlueBerry
                    || softWares.get(i).getColor() == R.color.greenService
                    || softWares.get(i).getColor() == R.color.refreshcolor1) {
                viewHolder.tvTitle.setTextColor(Color.WHITE);
                viewHolder.tvBadge.setTextColor(Color.WHITE);
                viewHolder.imbMore.setImageTintList(context.getResources().getColorStateList(R.color.white));
            } else {
                viewHolder.tvTitle.setTextColor(Color.BLACK);
                viewHolder.tvBadge.setTextColor(Color.BLACK);
                viewHolder.imbMore.setImageTintList(context.getResources().getColorStateList(R.color.black));
            }
        } else {
            // INVISIBLE keeps the button's space, so the tile layout matches the one used on newer
            // versions.
            viewHolder.imbMore.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return softWares.size();
    }

    /**
     * Inner, not static, so it can reach softWares, context and hamsooDBHelper. It holds one
     * tile's views and handles taps on both the tile and its more button in one onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imvDragHandler;
        TextView tvTitle, tvBadge;
        ConstraintLayout cnlItem;
        CircleImageView imvSoftware;
        ImageButton imbMore;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The same ids are looked up in both the list and the grid layout.
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imvDragHandler = itemView.findViewById(R.id.imvDragHandler);
            imbMore = itemView.findViewById(R.id.imbMore);
            imvSoftware = itemView.findViewById(R.id.imvSoftware);
            cnlItem = itemView.findViewById(R.id.cnlItem);
            tvBadge = itemView.findViewById(R.id.tvBadge);
            // The tile and the more button share this listener; onClick tells them apart by the
            // clicked view's id.
            itemView.setOnClickListener(this);
            imbMore.setOnClickListener(this);

            // A long press on the tile or on its drag handle asks the listener to start a drag for
            // this holder. Returning true consumes the press, so no click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onStartDragListener.onStartDrag(ViewHolder.this);
                    return true;
                }
            });
            imvDragHandler.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onStartDragListener.onStartDrag(ViewHolder.this);
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Compares ids rather than views; the tile root and the more button have different
            // ids, which sends each to its own branch.
            if (v.getId() == itemView.getId()) {
                // The tile id, not its position, picks the screen, so reordering never changes
                // where a tile leads. TODOS and MANAGE_TASK open the same activity. WORK_FLOW and
                // JOURNAL first ask the server for their target.
                int id = softWares.get(getAdapterPosition()).getId();
                // Stays null for WORK_FLOW and JOURNAL, whose activity is started later in a
                // response callback; ids with no case do nothing.
                Intent intent=null;

                switch (id) {
                    case FragmentSoftwareNew.USERS:
                        intent = new Intent(context, ShowAllUsersActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.PHOTOS:
                        intent = new Intent(context, ShowAllPhotoesActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.VIDEOS:
                        intent = new Intent(context, ShowAllVideosActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.VOICES:
                        intent = new Intent(context, ShowAllVoicesActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.BLOGS:
                        intent = new Intent(context, AllBlogsActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.POLLS:
                        intent = new Intent(context, AllPollsActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.LESSONLEARNINGS:
                        intent = new Intent(context, AllLessonLearnedActivity.class);
                        context.startActivity(intent);
                        break;

                    case FragmentSoftwareNew.EVENTS:
                        intent = new Intent(context, AllEventsActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.TODOS:
                        intent = new Intent(context, NewTODOActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.CARTABLES:
                        intent = new Intent(context, CartableActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.QUIZES:
                        intent = new Intent(context, AllQuizesActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.MEETINGS:
                        intent = new Intent(context, ShowAllMeettingsActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.PROJECTS:
                    
                        // Project tiles open the project manager screen, with no extras.
                        intent = new Intent(context, ProjectManagementActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.SURVEIS:
                        intent = new Intent(context, AllSurveyActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.SERVICE_KHADAMAT:
                        intent = new Intent(context, ServiceActivity.class);
                        // SERVICE_KHADAMAT and SERVICE_KHADAMATSEVER open the same activity. The
                        // isServer flag tells them apart, and only SERVICE_KHADAMAT sends a
                        // category id.
                        intent.putExtra("isServer", 0);
                        intent.putExtra("cat_id", "2");
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.SERVICE_KHADAMATSEVER:
                        intent = new Intent(context, ServiceActivity.class);
                        intent.putExtra("isServer", 1);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.KNOWLEDGE_BASE:
                        intent = new Intent(context, KBActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.WORK_FLOW:
                        getWorkFlowsUrl();
                        break;
                    case FragmentSoftwareNew.ORGANIZATION_NEWS:
                        intent = new Intent(context, ShowAllNewsActivity.class);
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.FOODPLAN:
                        try {
                            // The target class is looked up by its fully qualified name at run
                            // time with Class.forName instead of being referenced directly; a
                            // ClassNotFoundException is only printed.
                            intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.FoodActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.IT_SERVICE:
                        try {
                            intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.TicketActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.JOURNAL:
                        getJaaarPageId();
                        break;
                    case FragmentSoftwareNew.ETALAIYE:
                        try {
                            // Like FOODPLAN, looked up by name; this tile opens the service
                            // package's news screen, separate from ORGANIZATION_NEWS.
                            intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.NewsActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.CALL:
                        try {
                            // The call screen, again looked up by name with no extras.
                            intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.CallActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.GOZARESH:
                        try {
                            intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ReportsActivity"));
                            // The reports screen gets a folder name and a method name as extras,
                            // so it knows which folder to read and which method to call for it.
                            intent.putExtra("sharePointFolderName", "گزارشات سازمانی");
                            intent.putExtra("sharePointMethodName", "getReports");
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.GHAVANIN:
                        try {
                            // Opens the folder screen with no extras.
                            intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.SharepointFolderActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                        break;
                    case FragmentSoftwareNew.MANAGE_TASK:
                        intent = new Intent(context, NewTODOActivity.class);
                        context.startActivity(intent);
                        break;

                }
            } else if (v.getId() == imbMore.getId()) {
                // The more button opens a color picker dialog with six radio buttons, one per tile
                // color, which the user can cancel by touching outside or pressing back.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_dashboard_color);

                // Shown before the lookups; findViewById on the dialog works once setContentView
                // has run.
                dialog.show();

                RadioGroup rgColors = dialog.findViewById(R.id.rgColors);
                RadioButton rbYellow = dialog.findViewById(R.id.rbYellow);
                RadioButton rbBlue = dialog.findViewById(R.id.rbBlue);
                RadioButton rbOrange = dialog.findViewById(R.id.rbOrange);
                RadioButton rbGreen = dialog.findViewById(R.id.rbGreen);
                RadioButton rbWhite = dialog.findViewById(R.id.rbWhite);
                RadioButton rbRed = dialog.findViewById(R.id.rbRed);

                // Preselects the radio for the tile's current color, with white for any unknown
                // color. The change listener is attached after this, so preselection alone saves
                // nothing.
                switch (softWares.get(getAdapterPosition()).getColor()) {
                    case R.color.refreshcolor1:
                        rbOrange.setChecked(true);
                        break;
                    case R.color.gray_software:
                        rbWhite.setChecked(true);
                        break;
                    case R.color.YellowService:
                        rbYellow.setChecked(true);
                        break;
                    case R.color.greenService:
                        rbGreen.setChecked(true);
                        break;
                    case R.color.colorRedTomato:
                        rbRed.setChecked(true);
                        break;
                    case R.color.colorBlueBerry:
                        rbBlue.setChecked(true);
                        break;
                    default:
                        rbWhite.setChecked(true);
                }


                // Each new choice both updates the in-memory item and writes the color keyed by
                // tile id, so the choice survives later reordering.
                rgColors.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Acts only on API 21 or later; below that the more button is hidden
                        // during binding, so this dialog is not normally reached.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imbMore.setVisibility(View.VISIBLE);
                            switch (checkedId) {
                                case R.id.rbYellow:
                                    // getAdapterPosition is read again for each call, so the
                                    // holder's current position is used even if the tile moved
                                    // since the dialog opened.
                                    softWares.get(getAdapterPosition()).setColor(R.color.YellowService);
                                    hamsooDBHelper.updateSoftwareColor(R.color.YellowService, softWares.get(getAdapterPosition()).getId());

                                    break;
                                case R.id.rbBlue:
                                    softWares.get(getAdapterPosition()).setColor(R.color.colorBlueBerry);
                                    hamsooDBHelper.updateSoftwareColor(R.color.colorBlueBerry, softWares.get(getAdapterPosition()).getId());
                                    break;
                                case R.id.rbOrange:
                                    softWares.get(getAdapterPosition()).setColor(R.color.refreshcolor1);
                                    hamsooDBHelper.updateSoftwareColor(R.color.refreshcolor1, softWares.get(getAdapterPosition()).getId());
                                    break;
                                case R.id.rbGreen:
                                    softWares.get(getAdapterPosition()).setColor(R.color.greenService);
                                    hamsooDBHelper.updateSoftwareColor(R.color.greenService, softWares.get(getAdapterPosition()).getId());
                                    break;
                                case R.id.rbRed:
                                    softWares.get(getAdapterPosition()).setColor(R.color.colorRedTomato);
                                    hamsooDBHelper.updateSoftwareColor(R.color.colorRedTomato, softWares.get(getAdapterPosition()).getId());
                                    break;
                                case R.id.rbWhite:
                                    softWares.get(getAdapterPosition()).setColor(R.color.gray_software);
                                    hamsooDBHelper.updateSoftwareColor(R.color.gray_software, softWares.get(getAdapterPosition()).getId());
                                    break;
                                // Any other checked id is saved as gray_software, the same color
                                // white maps to.
                                default:
                                    softWares.get(getAdapterPosition()).setColor(R.color.gray_software);
                                    hamsooDBHelper.updateSoftwareColor(R.color.gray_software, softWares.get(getAdapterPosition()).getId());
                            }

                            // Closing the dialog right away makes each pick final; to change color
                            // again the user reopens it.
                            dialog.dismiss();
                            // Rebinds every row so the new tint and its matching text and icon
                            // colors appear.
                            SoftwareAdapterNew.this.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Moves one item and keeps the sort values tied to positions. Example: items A, B, C, D with
     * sorts 10, 20, 30, 40; moving 0 to 2 saves 10, 20, 30, rotates the range left into B, C, A,
     * D, then gives B 10, C 20 and A 30, while D keeps 40.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The saved range always runs from the lower to the higher position, whichever way the
        // item moves.
        int start = Math.min(fromPosition, toPosition);
        int end = Math.max(fromPosition, toPosition);
        List<Integer> sorts = new ArrayList<>();
        for (int k = start; k <= end; k++) {
            sorts.add(softWares.get(k).getSort());
        }
        // Moving down rotates the range left by one so the first element lands last; moving up
        // rotates right so the last lands first. Example: moving 2 to 0 turns A, B, C into C, A,
        // B.
        if (fromPosition <= toPosition) {
            Collections.rotate(softWares.subList(fromPosition, toPosition + 1), -1);
        } else {
            Collections.rotate(softWares.subList(toPosition, fromPosition + 1), 1);
        }
        // Animates this one move instead of rebinding every row.
        notifyItemMoved(fromPosition, toPosition);
        // After the rotation, each position in the moved range gets back the sort value it held
        // before, and then the whole list is written. This runs on every step of a drag, not only
        // on the drop.
        for (int k = start; k <= end; k++) {
            softWares.get(k).setSort(sorts.get(k - start));
        }
        hamsooDBHelper.updateSoftwareSort(softWares);
        // Returning true tells the touch helper the move was accepted, so the drag goes on.
        return true;
    }

    @Override
    public void onItemDrop() {
        notifyDataSetChanged();
        hamsooDBHelper.updateSoftwareSort(softWares);
    }

    @Override
    public void onItemDismiss(int position) {
        softWares.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Asks the server for the current user's workflow login link. On code 200 with output it opens
     * the workflow screen on the first entry's link. On 401 it refreshes the token and runs again.
     * Other codes toast the server's message, and missing parts or network errors toast a fixed
     * error.
     */
    public void getWorkFlowsUrl() {
        String url = WebConf_v2.METHOD_URL;
        JSONObject jsonBody = new JSONObject();

        try {
            // Names a service manager method and, through service_name and method_name, the remote
            // service and method it should call.
            jsonBody.put("method", "servicemanager.sendRequest");
            // The token comes from the global preferences and is empty when none is stored.
            jsonBody.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonBody.put("service_name", "oracle");
            jsonBody.put("method_name", "getWorkflow");
            // The username is sent upper-cased, unlike foodReservation, which sends it as stored.
            jsonBody.put("username",
                    mahanApplicationGlobal.getCurrentUser().getUser_name().toUpperCase());
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject workFlowUrl) {
                        // Gson maps the whole reply onto WorkflowOutput; fields missing from the
                        // reply stay null.
                        WorkflowOutput workflowOutput = new Gson().fromJson(workFlowUrl.toString(), WorkflowOutput.class);

                        // All three parts are checked for null before the status code or output is
                        // read.
                        if (workflowOutput != null && workflowOutput.getOutput() != null
                                && workflowOutput.getResultStatus() != null) {
                            if (workflowOutput.getResultStatus().getCode() == 200) {
                                if (workflowOutput.getOutput().size() > 0) {
                                    try {
                                        Intent intent = new Intent(context,
                                                Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.WorkFlowViewActivity"));
                                        // Only the first output entry is used; any further entries
                                        // are ignored.
                                        intent.putExtra("url", workflowOutput.getOutput().get(0).getLOGINURL());
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        Toast.makeText(context.getApplicationContext(), "خطا-لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context.getApplicationContext(), "خطا-لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
                                }
                            } else if (workflowOutput.getResultStatus().getCode() == 401) {
                                // After the token refresh the Runnable repeats the whole request,
                                // which reads the token from preferences again; each further 401
                                // repeats this cycle.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        getWorkFlowsUrl();
                                    }
                                });
                            } else {
                                Toast.makeText(context.getApplicationContext(), workflowOutput.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context.getApplicationContext(), "خطا-لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context.getApplicationContext(), "خطا-لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Headers use the IdroClass Statics user agent and cookie key, not the adapter's
                // own Statics used by foodReservation.
                params.put("User-Agent", ir.soldafen.mahansocial.IdroClass.Common.Statics.USER_AGENT);
                params.put("Cookie", mahanApplicationGlobal.values.getString(ir.soldafen.mahansocial.IdroClass.Common.Statics.COOKIES, ""));
                return params;
            }
        };

        // 20 second timeout and zero retries, so a timed-out request goes straight to the error
        // listener; the backoff multiplier has no effect with zero retries.
        jsonObjectRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0,
                        1.0f));

        // The shared queue is obtained with the application context, so it does not hold on to the
        // activity.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Asks the server for the page id of the CMS named jaaar. On code 200 with output it opens the
     * page feed screen for the first entry's page id, with a fixed title. Status and error
     * handling follow getWorkFlowsUrl, with their own error text.
     */
    public void getJaaarPageId() {
        String url = WebConf_v2.METHOD_URL;
        JSONObject jsonBody = new JSONObject();
    
        try {
            jsonBody.put("method", "servicemanager.getCmsInfo");
            jsonBody.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            // Only the CMS name and token are sent; unlike getWorkFlowsUrl no username is
            // included.
            jsonBody.put("cms", "jaaar");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // Gson maps the reply onto JaaarOutput; fields missing from the reply stay
                        // null.
                        JaaarOutput jaaarOutput = new Gson().fromJson(result.toString(), JaaarOutput.class);
    
                        if (jaaarOutput != null && jaaarOutput.getOutput() != null
                                && jaaarOutput.getResultStatus() != null) {
                            if (jaaarOutput.getResultStatus().getCode() == 200) {
                                if (jaaarOutput.getOutput().size() > 0) {
                                    try {
                                        Intent intent = new Intent(context, ShowPageFeedsActivity.class);
                                        // Only the first output entry's page id is passed; the
                                        // screen also gets the fixed page title as an extra.
                                        intent.putExtra("pageId", jaaarOutput.getOutput().get(0).getPage_id());
                                        intent.putExtra("pageTitle", "نشریات");
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
    
                                        Toast.makeText(context.getApplicationContext(), "خطا-شناسه یافت نشد!!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context.getApplicationContext(), "خطا-شناسه یافت نشد!!", Toast.LENGTH_SHORT).show();
                                }
                            } else if (jaaarOutput.getResultStatus().getCode() == 401) {
                                // As in getWorkFlowsUrl, the whole lookup repeats after a token
                                // refresh.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        getJaaarPageId();
                                    }
                                });
                            }
                            else {
                                Toast.makeText(context.getApplicationContext(), jaaarOutput.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context.getApplicationContext(), "خطا-شناسه یافت نشد!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context.getApplicationContext(), "خطا-شناسه یافت نشد!!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Same headers as getWorkFlowsUrl: user agent and stored cookie from the IdroClass
                // Statics.
                params.put("User-Agent", ir.soldafen.mahansocial.IdroClass.Common.Statics.USER_AGENT);
                params.put("Cookie", mahanApplicationGlobal.values.getString(ir.soldafen.mahansocial.IdroClass.Common.Statics.COOKIES, ""));
                return params;
            }
        };
        
        // Same 20 second timeout with no retries as getWorkFlowsUrl.
        jsonObjectRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0,
                                                       1.0f));
    
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Sets the count on the first tile with a matching id and rebinds only that row, which shows
     * or hides its badge. If no tile has the id, nothing changes.
     */
    public void updateBadge(int id, int num) {
        for (int i = 0; i < softWares.size(); i++) {
            if (softWares.get(i).getId() == id) {
                softWares.get(i).setNumbers(num);
                this.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes only the first tile with a matching id and animates its removal. The database is not
     * touched, so the tile's saved color and sort are kept.
     */
    public void removeSoftware(int id) {
        for (int i = 0; i < softWares.size(); i++) {
            if (softWares.get(i).getId() == id) {
                softWares.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
    
    /**
     * Posts a form request for a food reservation link and opens the reply as a URI. It uses the
     * context parameter, which shadows the field, for the toast, the start and the request queue.
     */
    public void foodReservation(final Context context) {
        String url = WebConf_v2.METHOD_URL_FOOD;
        
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetJavaScriptEnabled")
                    @Override
                    public void onResponse(String firstOutput) {
    
                        // The reply body is cut and parsed only when present; a null reply does
                        // nothing.
                        if (firstOutput != null) {
                          
                            // The first character of the response is not part of the link
                            String secondOutput = firstOutput.substring(1);

                            // ACTION_VIEW lets the system choose the app that handles the link,
                            // usually a browser for a web address.
                            Intent browserIntent =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(secondOutput));
                            context.startActivity(browserIntent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "خطای سرور_لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Logs the current username at debug level each time the body is built.
                Log.d("TAG", "onResponseFoooofUserName: " + mahanApplicationGlobal.getCurrentUser().getUser_name() );
                params.put("third_party_token", mahanApplicationGlobal.values.getString("third_party_token",""));
                params.put("user_name", mahanApplicationGlobal.getCurrentUser().getUser_name());
                return params;
            }
    
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Uses the adapter's Statics for the user agent and cookie key, not the IdroClass
                // Statics used by the other two requests.
                params.put("User-Agent", Statics.USER_AGENT);
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES,""));
                return params;
            }
        };
    
    
        // Same 20 second timeout with zero retries as the other requests, so a timeout goes
        // straight to the error toast.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0,
                                                            1.0f));
        // The queue is taken with the given context, not the application context used in the other
        // two requests.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    
    }
}
