package com.syvonix.view.recyclerview;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.EditText;

import com.syvonix.view.MsgEditText;

import java.io.Serializable;
import java.util.List;

/**
 * A friend in the @ picker: id, display name, avatar, the index letter the list is grouped by, and
 * whether it is ticked.
 */
public class SortModel implements Serializable {

    private String id;
    private String name;
    private String nickName;
    private String userHeadPortrait;
    /** Upper-case first letter of the name's pinyin, or "#". */
    private String letters;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Ids joined with commas, e.g. "3,8"; "" for a null or empty list.
     */
    public static String getSelectIds(List<SortModel> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return sb.toString();
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i).getId());
        }
        return sb.toString();
    }

    /**
     * Mentions as plain text, each "@name " (with a trailing space), e.g. "@Tom @Ann ".
     */
    public static String getSelectName(List<SortModel> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return sb.toString();
        }
        for (SortModel sortModel : list) {
            sb.append("@").append(sortModel.getName()).append(" ");
        }
        return sb.toString();
    }

    /**
     * Inserts "@name " for every person at the cursor of editText. Each "@name" is marked as one
     * mention span, so a MsgEditText deletes it as a whole. An "@" typed just before the cursor
     * (which opened the picker) is taken as the first mention's "@".
     */
    public static void setAtSelectName(EditText editText, List<SortModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Editable editable = editText.getText();
        int cursor = editText.getSelectionStart();
        if (cursor < 0) {
            cursor = editable.length();
        }
        if (cursor > 0 && editable.charAt(cursor - 1) == '@') {
            editable.delete(cursor - 1, cursor);
            cursor--;
        }
        for (SortModel sortModel : list) {
            SpannableString mention = new SpannableString("@" + sortModel.getName());
            mention.setSpan(new MsgEditText.MentionSpan(), 0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.insert(cursor, mention);
            cursor += mention.length();
            editable.insert(cursor, " ");
            cursor++;
        }
        editText.setSelection(cursor);
    }
}
