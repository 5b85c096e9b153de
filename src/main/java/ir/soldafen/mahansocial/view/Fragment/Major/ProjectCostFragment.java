/*
 * Shows a project's expenses grouped under date headers in an expandable list, and opens
 * AddNewExpenseActivity from a floating button. newInstance stores a text argument under "Key",
 * which onCreate reads back and shows as a toast. onCreateView builds two Expense entries and
 * hangs them under one AllDates header. It then hands the headers, as ParentObjects, to
 * ExpenseExpandableAdapter, so the header expands to reveal its expenses. The list contents are
 * fixed in code; nothing is loaded from outside.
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
import android.widget.Toast;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Activity.AddNewExpenseActivity;
import ir.soldafen.mahansocial.AdapterNew.ExpenseExpandableAdapter;
import ir.soldafen.mahansocial.Class.AllDates;
import ir.soldafen.mahansocial.Class.Expense;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectCostFragment extends Fragment implements View.OnClickListener {
    private List<Expense> expenseList;
    private List<AllDates> headers;
    private RecyclerView rcExpenses;
    private RecyclerView.LayoutManager mLayoutManager;
    private FloatingActionButton fabAddExpense;
    private ProgressBar progressBar;
    private List<ParentObject> parentObjects;
    private ExpenseExpandableAdapter expenseExpandableAdapter;

    /**
     * Create the fragment through this factory. onCreate calls getArguments().getString, which
     * throws NullPointerException when no Bundle was set.
     */
    public static ProjectCostFragment newInstance(String text) {

        ProjectCostFragment f = new ProjectCostFragment();
        Bundle b = new Bundle();
        b.putString("Key", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getArguments().getString("Key");
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.project_cost_fragment, container, false);
        rcExpenses = (RecyclerView) v.findViewById(R.id.rc_expenses);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rcExpenses.setLayoutManager(mLayoutManager);
        fabAddExpense = (FloatingActionButton) v.findViewById(R.id.fab_addExpenses);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        fabAddExpense.setOnClickListener(this);
        expenseList = new ArrayList<>();
        headers = new ArrayList<>();
        parentObjects = new ArrayList<>();
        Expense expense1 = new Expense();
        // All fields are strings: the amount as plain digits and the billable flag as "1" or "0".
        expense1.setAmount("1000000");
        expense1.setIs_billable("1");
        expense1.setCategory("General");
        expense1.setDescription("desc1");
        expense1.setAssignee("user_one");
        expense1.setTaskName("task1");
        expenseList.add(expense1);
        Expense expense2 = new Expense();
        expense2.setAssignee("user_two");
        expense2.setDescription("desc2");
        expense2.setCategory("external Expenses");
        expense2.setIs_billable("0");
        expense2.setAmount("2000000");
        expense2.setTaskName("task2");
        expenseList.add(expense2);
        AllDates allDates = new AllDates();
        allDates.setDate("Jan 31.2018");
        // Children go in as plain Objects because the expandable library's parent holds an untyped
        // child list.
        ArrayList<Object> childList = new ArrayList<>();

        for (int i = 0; i < expenseList.size(); i++) {
            childList.add(expenseList.get(i));
        }
        // If setChildObjectList fails, the error is only printed and the header is still added
        // without children.
        try {
            allDates.setChildObjectList(childList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.add(allDates);
        // Copies each header into the ParentObject list the adapter expects. The assignment
        // compiles only because AllDates is a ParentObject.
        for (int i = 0; i < headers.size(); i++) {
            ParentObject parentObject = headers.get(i);
            parentObjects.add(parentObject);

        }
        expenseExpandableAdapter = new ExpenseExpandableAdapter(getActivity(), parentObjects);
        // Lets a tap anywhere on the header row, not only on its arrow icon, expand or collapse
        // it.
        expenseExpandableAdapter.setParentAndIconExpandOnClick(true);
        rcExpenses.setAdapter(expenseExpandableAdapter);


        return v;
    }


    @Override
    public void onClick(View v) {
        // Only the add-expense button is wired to this listener, so any other id does nothing.
        if (v.getId() == R.id.fab_addExpenses)
        {
            Intent intent=new Intent(getActivity(),AddNewExpenseActivity.class);
            getActivity().startActivity(intent);
        }

    }
}
