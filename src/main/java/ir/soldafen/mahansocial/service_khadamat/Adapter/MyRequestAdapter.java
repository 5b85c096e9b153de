/*
 * Binds a list of RequestItem records to request_item rows and sends taps on each row to a
 * RequestClickInterface callback, keyed by list position. onBindViewHolder reads the item's common
 * status code. From it, it chooses the status text, the background and which icons show. It also
 * splits the reserve date into date and time, builds a text summary of the services, and fills a
 * nested horizontal list of service images. The rating bar appears only for status "3". A rating
 * the user changes opens a confirm dialog, which then calls rateToRequest. The row's menu icon
 * opens a PopupWindow with four options, each calling one callback method and then closing the
 * popup.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.service_khadamat.interfaces.RequestClickInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;

public class MyRequestAdapter extends RecyclerView.Adapter<MyRequestAdapter.RequestViewHolder> {

    /**
     * Supplies the nested list's layout manager, Picasso, the rating dialog and the popup window;
     * rows are inflated with the parent's context instead.
     */
    private      Context              context;
    RequestClickInterface requestClickInterface;
    /**
     * Held by reference and indexed by adapter position; getItemCount returns its size, so after
     * the caller changes this list it has to notify the adapter.
     */
    List<RequestItem> requestItems;

    public MyRequestAdapter(Context context, List<RequestItem> requestItems, RequestClickInterface requestClickInterface) {
        this.context = context;

        this.requestItems = requestItems;
        this.requestClickInterface = requestClickInterface;
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View             view               = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_item, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RequestViewHolder requestViewHolder, final int position) {

        // Every case sets the same four views, because a recycled holder carries the previous
        // row's state; a code outside "1" to "5" matches no case and leaves that earlier state in
        // place.
        switch (requestItems.get(position).getCommon().getRequest_status()) {

            // Status "1" hides both icons here; it is also the only status that shows the reminder
            // icon further down.
            case "1":
                requestViewHolder.tv_status.setText("منتظر پاسخ");
                requestViewHolder.rlStatus.setBackgroundResource(R.drawable.bg_blue_pending);
                requestViewHolder.imvInfo.setVisibility(View.GONE);
                requestViewHolder.imvHourGlass.setVisibility(View.GONE);
                break;

            case "3":
                requestViewHolder.tv_status.setText("انجام شد");
                requestViewHolder.rlStatus.setBackgroundResource(R.drawable.bg_green_done);
                requestViewHolder.imvInfo.setVisibility(View.GONE);
                requestViewHolder.imvHourGlass.setVisibility(View.GONE);

                break;

            // Status "2" is the only case that shows the hourglass icon, whose tap opens the item
            // through selectedItem.
            case "2":
                requestViewHolder.tv_status.setText("درحال آماده سازی");
                requestViewHolder.rlStatus.setBackgroundResource(R.drawable.bg_yellow_process);
                requestViewHolder.imvInfo.setVisibility(View.GONE);
                requestViewHolder.imvHourGlass.setVisibility(View.VISIBLE);

                break;

            // Statuses "4" and "4" differ from "5" only in text: both use the same background and
            // show the info icon.
            case "4":
                requestViewHolder.tv_status.setText("رد شد");
                requestViewHolder.rlStatus.setBackgroundResource(R.drawable.bg_red_cancel);
                requestViewHolder.imvInfo.setVisibility(View.VISIBLE);
                requestViewHolder.imvHourGlass.setVisibility(View.GONE);
                break;

            case "5":
                requestViewHolder.tv_status.setText("لغو شد");
                requestViewHolder.rlStatus.setBackgroundResource(R.drawable.bg_red_cancel);
                requestViewHolder.imvInfo.setVisibility(View.VISIBLE);
                requestViewHolder.imvHourGlass.setVisibility(View.GONE);
                break;
        }

        String request_date = requestItems.get(position).getCommon().getRequest_reserve_date();

        // The first space-separated token goes to the date view and the second to the time view;
        // with fewer than two tokens both views keep their recycled text, and any further tokens
        // are ignored.
        String[] dateTime = request_date.split(" ");
        if (dateTime.length >= 2) {
            requestViewHolder.tv_reqDate.setText(PersianNumber.setPersianNumbers(dateTime[0]));
            requestViewHolder.tv_requestTime.setText(PersianNumber.setPersianNumbers(dateTime[1]));
        }

        // Three services per line
        int counter = 0;
        // Each service is written as title, " : ", count and a unit word, followed by four tabs;
        // with four services, a newline is added after the third, so the fourth starts the second
        // line.
        StringBuilder mBuilder = new StringBuilder();
        // Any exception from the service list or an item ends the loop, and whatever was built up
        // to that point is still shown.
        try {
            for (ServiceItem item: requestItems.get(position).getServiceId_count()) {
                mBuilder.append(PersianNumber.setPersianNumbers(item.getTitle()))
                        .append(" : ")
                        .append(PersianNumber.setPersianNumbers(item.getCount() + ""))
                        .append("عدد")
                        .append("\t\t\t\t");
                counter++;
                if (counter == 3) {
                    counter = 0;
                    mBuilder.append("\n");
                }
            }
        } catch (Exception e) {
        }
        // This runs even when the builder is empty, which clears the text a recycled holder had.
        requestViewHolder.tv_services.setText(mBuilder.toString());

        // The rating bar and the submit icon appear only for status "3"; every other status hides
        // both.
        if (requestItems.get(position).getCommon().getRequest_status().equals("3")) {
            requestViewHolder.ratingBar.setVisibility(View.VISIBLE);
            // A null or "0" rating counts as unrated: the bar starts at zero, accepts input, and
            // the submit icon is offered.
            if (requestItems.get(position).getCommon().getRequest_rating_rate() == null || requestItems.get(position).getCommon().getRequest_rating_rate().equals("0")) {
                requestViewHolder.ratingBar.setRating(0);
                requestViewHolder.img_submitRate.setVisibility(View.VISIBLE);
                requestViewHolder.ratingBar.setIsIndicator(false);
            } else{
                // A stored rate such as "4" is parsed to 4.0 stars, and the bar becomes a
                // read-only indicator with no submit icon.
                requestViewHolder.ratingBar.setRating(Float.valueOf(requestItems.get(position).getCommon().getRequest_rating_rate()));
                requestViewHolder.img_submitRate.setVisibility(View.GONE);
                requestViewHolder.ratingBar.setIsIndicator(true);
            }
        } else {
            requestViewHolder.ratingBar.setVisibility(View.GONE);
            requestViewHolder.img_submitRate.setVisibility(View.GONE);
        }

        if (requestItems.get(position).getCommon().getRequest_status().equals("1")) {
            requestViewHolder.img_setRemember.setVisibility(View.VISIBLE);

        } else {
            requestViewHolder.img_setRemember.setVisibility(View.GONE);
        }

        // The hourglass, the row body, the services text and the info icon all open the same item
        // through selectedItem.
        requestViewHolder.imvHourGlass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // position is the bind-time argument captured by this listener, not a value
                    // looked up at click time.
                    requestClickInterface.selectedItem(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        requestViewHolder.img_requestRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The nested list gets a new horizontal layout manager and adapter on every bind, fed with
        // the same service list used for the text summary.
        requestViewHolder.rvServiceImage.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        requestViewHolder.rvServiceImage.setAdapter(new ServiceProviderImageAdapter(context, requestItems.get(position).getServiceId_count()));

        requestViewHolder.img_menu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // The tapped menu icon is the popup's anchor.
                ShowPopupWindow(view,position);
            }
        });

        // The unique id gets a leading "#", so "123" becomes "#123" before it is passed to
        // PersianNumber.setPersianNumbers.
        requestViewHolder.tvRequestId.setText(PersianNumber.setPersianNumbers(String.format("#%s", requestItems.get(position).getCommon().getRequest_unique_id())));

        // With a non-null path Picasso loads the image into the icon; otherwise a fixed drawable
        // is set, so a recycled holder does not keep the previous image.
        if(requestItems.get(position).getCommon().getCategory_images_path() != null){
            Picasso.with(context).load(requestItems.get(position).getCommon().getCategory_images_path()).into(requestViewHolder.ivCategoryIcon);
        }else{
            requestViewHolder.ivCategoryIcon.setImageResource(R.drawable.profile_list_group);
        }

        // img_setRemember and img_requestRemember are looked up by the same id, so this listener
        // replaces the empty one set above on that view.
        requestViewHolder.img_setRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    requestClickInterface.remindRequest(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        requestViewHolder.img_submitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero stars sends nothing; otherwise the rating is cut down to an int, so 3.5 is
                // sent as 3.
                if (requestViewHolder.ratingBar.getRating() != 0) {
                    try {

                        requestClickInterface.rateToRequest(position, (int) requestViewHolder.ratingBar.getRating());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        requestViewHolder.rl_requestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    requestClickInterface.selectedItem(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        requestViewHolder.tv_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    requestClickInterface.selectedItem(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        requestViewHolder.imvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    requestClickInterface.selectedItem(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The fromUser check stops the setRating calls made during binding from opening the
        // dialog; only a rating above zero chosen by the user opens it.
        requestViewHolder.ratingBar.setOnRatingBarChangeListener((ratingBar,rating,fromUser) -> {
            if (!fromUser) return;
            if (ratingBar.getRating() > 0) {
                final Dialog dialog = new Dialog(context);
                // The window feature has to be requested before setContentView, because Android
                // rejects feature requests once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A non-cancelable dialog closes only through its two buttons; btnNo dismisses it
                // and leaves the bar at the value the user picked.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.submit_rate_dialog);

                Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rating is read again at confirm time and sent as an int only when it
                        // is nonzero; the dialog closes either way.
                        if (requestViewHolder.ratingBar.getRating() != 0) {
                            try {

                                requestClickInterface.rateToRequest(position, (int) requestViewHolder.ratingBar.getRating());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    /**
     * Inflates request_options into a wrap-content, focusable PopupWindow and wires its four rows
     * to callback methods for the given position.
     */
    private void ShowPopupWindow(View view,int position) {
        View popupView = null;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.request_options,null);
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int [] location = new int[2];
        view.getLocationOnScreen(location);
        Point point = new Point();
        point.x=location[0];
        point.y=location[1];
        // The screen coordinates of the anchor, used with NO_GRAVITY, place the popup 20 px left
        // and 50 px below it; an anchor at (700, 400) puts the popup at (680, 450).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, point.x-20, point.y+50);

        RelativeLayout rlDetail = popupView.findViewById(R.id.rl_detail);
        RelativeLayout rlEdit = popupView.findViewById(R.id.rl_edit);
        RelativeLayout rlCancel = popupView.findViewById(R.id.rl_cancel);
        RelativeLayout rlReSend = popupView.findViewById(R.id.rl_reSend);

        // Each option calls its callback before dismiss inside the same try block, so a
        // JSONException from the callback leaves the popup open.
        rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    requestClickInterface.selectedItem(position);
                    popupWindow.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    requestClickInterface.updateReq(position);
                    popupWindow.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    requestClickInterface.cancelRequest(position);
                    popupWindow.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        rlReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    requestClickInterface.resendRequest(position);
                    popupWindow.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Builds a PopupMenu styled with MyPopupStyle from service_popup_menu, optionally forcing
     * icons to show, and sends two of its items to selectedItem and cancelRequest.
     */
    private void showPopupMenu(View view, boolean isForceShowIcon, final int position) {
        Context wrapper = new ContextThemeWrapper(context, R.style.MyPopupStyle);
        PopupMenu popup;
        popup = new PopupMenu(wrapper, view);
        if (isForceShowIcon) {
            // Force menu icons to show through the hidden popup helper
            try {
                // The private field named mPopup is found by reflection; any failure along the way
                // is printed, and the menu is shown without forced icons.
                Field[] fields = popup.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        // Resolving the helper's own class name and using getMethod means
                        // setForceShowIcon is found only if it is public on that class or
                        // inherited by it.
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                .getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod(
                                "setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        popup.getMenuInflater().inflate(R.menu.service_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu ids other than these two do nothing, yet the method still returns true,
                // which marks the click as handled.
                switch (item.getItemId()) {
                    case R.id.requestMenuOne:
                        try {
                            requestClickInterface.selectedItem(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.requestMenuThree:
                        try {
                            requestClickInterface.cancelRequest(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return true;
            }
        });
        popup.show();
    }


    /**
     * Caches the row's views once per holder, so binding avoids repeated findViewById calls.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder {

        TextView tv_status, tv_reqDate, tv_requestTime, tv_services;
        ImageView img_menu, img_setRemember, img_requestRemember, img_submitRate, imvInfo, ivCategoryIcon,imvHourGlass,imgReSend;
        RelativeLayout rl_requestView, rlStatus;
        RatingBar ratingBar;
        RecyclerView rvServiceImage;
        TextView     tvRequestId;

        public RequestViewHolder(View itemView) {
            super(itemView);

            tv_status = itemView.findViewById(R.id.tv_requestStatus);
            tv_reqDate = itemView.findViewById(R.id.tv_requestDate);
            tv_requestTime = itemView.findViewById(R.id.tv_requestTime);
            tv_services = itemView.findViewById(R.id.tv_services);
            img_menu = itemView.findViewById(R.id.img_requestMenu);
            img_setRemember = itemView.findViewById(R.id.img_requestRemember);
            img_submitRate = itemView.findViewById(R.id.img_submitRate);
            rl_requestView = itemView.findViewById(R.id.rl_requestView);
            ratingBar = itemView.findViewById(R.id.requestRating);
            rlStatus = itemView.findViewById(R.id.rlStatus);
            // This uses the same id as img_setRemember, so both fields refer to one view.
            img_requestRemember = itemView.findViewById(R.id.img_requestRemember);
            rvServiceImage = itemView.findViewById(R.id.rvServiceImage);
            imvInfo = itemView.findViewById(R.id.imvInfo);
            ivCategoryIcon = itemView.findViewById(R.id.ivServiceIcon);
            tvRequestId = itemView.findViewById(R.id.tvRequestId);
            imvHourGlass = itemView.findViewById(R.id.imvHourGlass);
        }
    }
}
