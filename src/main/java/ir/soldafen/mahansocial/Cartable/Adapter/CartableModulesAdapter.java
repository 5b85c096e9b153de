/*
 * Lists the cartable modules, each shown as a title and an image resource, and opens the
 * notification list of a module when its row is tapped. The tapped row's position, not the
 * module's own data, picks the module id and heading passed as intent extras to
 * NotificatiosOfModulesActivity. The order of the modules list must therefore match the switch in
 * onBindViewHolder.
 */
package ir.soldafen.mahansocial.Cartable.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Cartable.Activity.NotificatiosOfModulesActivity;
import ir.soldafen.mahansocial.Cartable.Model.SystemModule;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class CartableModulesAdapter extends RecyclerView.Adapter<CartableModulesAdapter.ViewHolder> {

    private List<SystemModule> modules;
    private Context context;
    private String moduleId;


    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgViewModulePic;
        private TextView tvModuleTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imgViewModulePic=(ImageView)itemView.findViewById(R.id.imgViewModulePic);
            tvModuleTitle=(TextView)itemView.findViewById(R.id.tvModuleTitle);
        }
    }

    /**
     * Keeps the given list reference. getItemCount reads its size on each call, so the rows follow
     * whatever that list holds.
     */
    public CartableModulesAdapter(Context context,List<SystemModule> modules){
        this.context=context;
        this.modules=modules;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cartable_module_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With a null name the title text is not touched.
        if (modules.get(position).getName() != null) {
            holder.tvModuleTitle.setText(modules.get(position).getName());
        }
        // getImage supplies a drawable resource id, which is set directly on the image view.
        holder.imgViewModulePic.setImageResource(modules.get(position).getImage());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The position captured at bind time picks the extras. Positions 0 to 4 map to the
                // module ids pages, photo, video, voice and poll, each with its own heading, and
                // any other position does nothing on tap. The id is what
                // NotificatiosOfModulesActivity sends with each page request.
                switch (position){
                    case 0:
                        intent=new Intent(context,NotificatiosOfModulesActivity.class);
                        intent.putExtra("moduleId","pages");
                        intent.putExtra("title","اعلانات گروه ها");
                        context.startActivity(intent);
                        break;
                    case 1:
                        intent=new Intent(context,NotificatiosOfModulesActivity.class);
                        intent.putExtra("moduleId","photo");
                        intent.putExtra("title","اعلانات تصاویر");
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent=new Intent(context,NotificatiosOfModulesActivity.class);
                        intent.putExtra("moduleId","video");
                        intent.putExtra("title","اعلانات ویدیو ها");
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent=new Intent(context,NotificatiosOfModulesActivity.class);
                        intent.putExtra("moduleId","voice");
                        intent.putExtra("title","اعلانات صدا ها");
                        context.startActivity(intent);
                        break;
                    case 4:
                        intent=new Intent(context,NotificatiosOfModulesActivity.class);
                        intent.putExtra("moduleId","poll");
                        intent.putExtra("title","اعلانات نظرسنجی ها");
                        context.startActivity(intent);
                        break;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

}
