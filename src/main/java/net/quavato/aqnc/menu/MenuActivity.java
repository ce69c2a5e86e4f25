/*
 * Shows a grid of domains handed in by the caller, marks the currently selected one and reports
 * the user's pick. The domain list and selected index arrive as intent extras. A tap posts the
 * item's position on the default EventBus and closes the screen, while the cancel control closes
 * it without posting anything.
 */
package net.quavato.aqnc.menu;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.MenuActivityBinding;
import net.quavato.aqnc.entity.Domain;
import net.quavato.aqnc.entity.event.DomainMessageEvent;
import net.quavato.aqnc.util.StatusBarUtil;

/**
 * a representation of domains list
 */

public class MenuActivity extends BaseActivity
        implements View.OnClickListener, DomainAdapter.OnItemClickListener, MenuContract.View2 {

    private MenuActivityBinding binding;
    private MenuContract.Presenter presenter;
    private EasyRecyclerView recyclerView;
    private DomainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu);
        binding.setMenuActivity(this);
        initViews();
    }

    private void initViews() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.container);
        presenter = new MenuPresenter(this);
        recyclerView = binding.menuRecycler;
        // Three columns per row, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new DomainAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        Intent intent = getIntent();
        // A missing selection extra falls back to 0, which highlights the first domain.
        int selectedDomain = intent.getIntExtra("domainSelect", 0);
        ArrayList<Domain> domains = intent.getParcelableArrayListExtra("domain");
        adapter.addAll(domains);
        // The selection is set after the items are added, and the explicit notify redraws the
        // cells so the highlight shows.
        adapter.setSelectedPosition(selectedDomain);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter starts on every resume but stops only on destroy.
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_menu_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v) {
        // The adapter set this tag to the item's data position, so it indexes the list passed in
        // through the intent.
        int position = (int) v.getTag();
        EventBus.getDefault().post(new DomainMessageEvent(position));
        finish();
    }
}
