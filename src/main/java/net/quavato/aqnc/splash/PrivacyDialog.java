/*
 * Builds a notice dialog whose body text holds a clickable agreement link and whose agree and
 * disagree buttons report to a listener. The link span opens its address with a view intent
 * through the dialog's context. The dialog cannot be cancelled, so it closes only through a
 * button, and only when a listener was given.
 */
package net.quavato.aqnc.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.quavato.aqnc.R;

public class PrivacyDialog extends Dialog {
    private PrivacyDialogListener listener;

    public PrivacyDialog(@NonNull Context context, PrivacyDialogListener listener) {
        super(context);
        this.listener = listener;
        // The content is built in the constructor, so the dialog is ready for show().
        setupContent();
    }

    private void setupContent() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy_notice, null);
        TextView contentTv = v.findViewById(R.id.privacy_notice_content_tv);
        // LinkMovementMethod passes taps on to the clickable span. Without it the link would not
        // respond.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // No highlight background is drawn while the link is pressed.
        contentTv.setHighlightColor(Color.TRANSPARENT);
        String content = "欢迎您使用示例资讯！\n" +
                "为了更好地为您提供内容服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。" +
                "您可通过阅读示例资讯《用户隐私协议》了解具体内容。" +
                "如对协议内容有任何疑问、意见或建议，可通过网站公布的联系方式与我们联系。\n" +
                "如您同意，请点击“同意”开始接受我们的服务。";
        String match = "《用户隐私协议》";
        // The span covers exactly the bracketed agreement title, from where indexOf finds it to
        // that start plus the title's length.
        int startIndex = content.indexOf(match);
        int endIndex = startIndex + match.length();
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the link.
        style.setSpan(new AgreementSpan("https://www.newsportal.example/info/agreement"), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(style);

        v.findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener neither button does anything, so the dialog stays open.
                if (listener != null) {
                    listener.onAgree();
                    PrivacyDialog.this.dismiss();
                }
            }
        });

        v.findViewById(R.id.disagree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Agree notifies and then dismisses, while disagree dismisses first and then
                    // notifies.
                    PrivacyDialog.this.dismiss();
                    listener.onDisagree();
                }
            }
        });

        setContentView(v);
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_privacy_notice_bg);
    }


    /**
     * An inner class, so it can use the dialog's context to start the intent and to fetch colors.
     */
    class AgreementSpan extends ClickableSpan {

        String url;

        public AgreementSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The link is drawn in the primary color, with no underline.
            ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(false);
        }

        @Override
        public CharacterStyle getUnderlying() {
            return super.getUnderlying();
        }
    }

    public interface PrivacyDialogListener {
        void onAgree();

        void onDisagree();
    }
}
