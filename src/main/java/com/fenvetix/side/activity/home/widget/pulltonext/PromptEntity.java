/*
 * Holds the six texts of a prompt: title, content, positive and negative button labels, hint and
 * footer. The no-argument constructor leaves every field null, and the Context constructor fills
 * each one from a string resource. The setters can replace any text after construction.
 */
package com.fenvetix.side.activity.home.widget.pulltonext;

import android.content.Context;

import com.fenvetix.side.R;

/**
 * 提示实体
 */
public class PromptEntity {
    private String title;//标题
    private String negativeText;//取消
    private String positiveText;//确定
    private String content;//内容
    private String hint;//提示
    private String footer;//页脚

    public PromptEntity() {

    }

    /**
     * Each text is read once from the context's resources, so a later change of locale does not
     * update an entity that already exists.
     */
    public PromptEntity(Context context) {
        this.setTitle(context.getString(R.string.pull_announce));
        this.setContent(context.getString(R.string.pull_announce_content));
        this.setPositiveText(context.getString(R.string.pull_entry));
        this.setNegativeText(context.getString(R.string.pull_cancel));
        this.setHint(context.getString(R.string.pull_hint));
        this.setFooter(context.getString(R.string.pull_footer));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
