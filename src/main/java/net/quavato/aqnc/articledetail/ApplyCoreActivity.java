/*
 * Form screen for applying to become a core-area user for one article. The article id arrives as
 * the "id" intent extra. The commit button checks that name, company, position and reason are all
 * filled in, then hands them to the comment presenter. The presenter reports back through
 * onApplySuccess, which toasts and closes the screen, or through onApplyError, which toasts and
 * logs while the form stays open.
 */
package net.quavato.aqnc.articledetail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivityApplyCoreBinding;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;

public class ApplyCoreActivity extends BaseActivity implements CommentContract.CommentView {

    private ActivityApplyCoreBinding binding;
    private String articleId;
    private CommentContract.CommentPresenter presenter;

    public static final String EXTRA_ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apply_core);
        binding.setApplyCore(this);
        presenter = new CommentPresenterImpl(this);
        initViews();
    }

    private void initViews() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.rootLayout);
        // Null when the starting intent carries no "id" extra; it is passed on to the presenter as
        // is.
        articleId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    public void onApplySuccess(String msg) {
        ToastUtil.showShortToast(msg);
        finish();
    }

    @Override
    public void onApplyError(String error) {
        ToastUtil.showShortToast(error);
        AppLogger.warn(error);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_apply_core_back:
                finish();
                break;
            case R.id.activity_apply_core_commit:
                //申请成为核心区用户
                String nameText = binding.nameEdit.getText().toString();
                String companyText = binding.companyEdit.getText().toString();
                String positionText = binding.positionEdit.getText().toString();
                String reasonText = binding.reasonEdit.getText().toString();
                // Checks run in form order and stop at the first empty field, so only one prompt
                // shows per tap; text is not trimmed, so a field of spaces counts as filled.
                if (nameText.isEmpty()) {
                    ToastUtil.showShortToast("请填写姓名");
                    break;
                }
                if (companyText.isEmpty()) {
                    ToastUtil.showShortToast("请填写公司名称");
                    break;
                }
                if (positionText.isEmpty()) {
                    ToastUtil.showShortToast("请填写职位");
                    break;
                }
                if (reasonText.isEmpty()) {
                    ToastUtil.showShortToast("请填写申请理由");
                    break;
                }
                // Note the argument order: the article id goes between position and reason.
                presenter.applyForCore(nameText, companyText, positionText, articleId, reasonText);
                break;
            default:
                break;
        }
    }
}
