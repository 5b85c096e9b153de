// Stand-in for the supernova emoji library (hani.momanii), written for this project.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * Wires an emoji button to a panel of emoji shown at the bottom of the root view. A tapped
 * emoji is typed into the edit text at the cursor. While the panel is open the button shows the
 * keyboard icon, otherwise the emoji icon.
 */
public class EmojIconActions {
    private static final int FIRST_EMOJI = 0x1F600; // the "emoticons" block of Unicode
    private static final int LAST_EMOJI = 0x1F64F;
    private static final int COLUMNS = 8;

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private PopupWindow panel;
    private int keyboardIcon;
    private int emojiIcon;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    /** Makes the emoji button open and close the panel. */
    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (panel != null && panel.isShowing()) {
                    panel.dismiss();
                } else {
                    openPanel();
                }
            }
        });
    }

    /** Icons for the emoji button: while the panel is open, and while it is closed. */
    public void setIconsIds(int keyboardIcon, int emojiIcon) {
        this.keyboardIcon = keyboardIcon;
        this.emojiIcon = emojiIcon;
        showIcon(emojiIcon);
    }

    private void openPanel() {
        if (panel == null) {
            List<String> emoji = new ArrayList<>();
            for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++) {
                emoji.add(new String(Character.toChars(codePoint)));
            }
            final GridView grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emoji));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String picked = (String) parent.getItemAtPosition(position);
                    int start = Math.max(editText.getSelectionStart(), 0);
                    int end = Math.max(editText.getSelectionEnd(), 0);
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), picked);
                }
            });
            panel = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels / 3, false);
            panel.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showIcon(emojiIcon);
                }
            });
        }
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        panel.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        showIcon(keyboardIcon);
    }

    private void showIcon(int icon) {
        if (icon != 0) {
            emojiButton.setImageResource(icon);
        }
    }
}
