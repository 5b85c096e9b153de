/*
 * Shows a fixed list of system modules built from resources rather than the network. The layout is
 * inflated in onCreateView and filled in onViewCreated through initViews. initViews pairs each
 * title in module_title with the icon at the same index in module_icon. It wraps each pair as a
 * SystemModule and hands the list to CartableModulesAdapter.
 */
package ir.soldafen.mahansocial.Cartable.Fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.soldafen.mahansocial.Cartable.Adapter.CartableModulesAdapter;
import ir.soldafen.mahansocial.Cartable.Model.SystemModule;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class EmailsNotificationFragment extends  Fragment{

    private RecyclerView rcModules;

    private RecyclerView.LayoutManager manager;

    private List<SystemModule> moduleList=new ArrayList<>();

    private CartableModulesAdapter modulesAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.cartable_notification_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView returns the view just produced by onCreateView, and the null check skips setup
        // if there is none.
        if(getView()!=null)
            initViews(getView());
    }

    public void initViews(View view)
    {
        rcModules=(RecyclerView)view.findViewById(R.id.rcModules);
        manager=new LinearLayoutManager(getActivity());
        rcModules.setLayoutManager(manager);

        String[]moduleTitles=getResources().getStringArray(R.array.module_title);
        TypedArray moduleIcons = getResources().obtainTypedArray(R.array.module_icon);

        if (this.moduleList==null)
            this.moduleList=new ArrayList<>();
        // Clearing first means a recreated view does not add the modules a second time.
        moduleList.clear();

        // Titles drive the loop, so module_icon needs an entry for every title; -1 is the fallback
        // id for an entry that holds no resource.
        for(int i=0;i<moduleTitles.length;i++)
        {
            SystemModule systemModule=new SystemModule(moduleTitles[i],moduleIcons.getResourceId(i,-1));
            moduleList.add(systemModule);
        }
        // The TypedArray is released only after every icon id has been read, so this must stay
        // after the loop.
        moduleIcons.recycle();

        modulesAdapter=new CartableModulesAdapter(getActivity(), this.moduleList);
        rcModules.setAdapter(modulesAdapter);
    }
}
