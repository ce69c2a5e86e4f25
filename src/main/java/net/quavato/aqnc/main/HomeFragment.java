package net.quavato.aqnc.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseFragment;
import net.quavato.aqnc.binding.FragmentMainHomeBinding;
import net.quavato.aqnc.entity.Domain;
import net.quavato.aqnc.entity.event.DomainMessageEvent;
import net.quavato.aqnc.menu.MenuActivity;
import net.quavato.aqnc.search.SearchActivity;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.ToastUtil;

/**
 * The home tab. The channels (domains) come from DomainPresenter, online or from the cache, and
 * each one gets an ArticleListFragment in the pager with its title in the tab layout. The menu
 * button opens MenuActivity with the channels; the channel picked there comes back as a
 * DomainMessageEvent. The search button opens SearchActivity.
 */
public class HomeFragment extends BaseFragment implements DomainContract.View2 {

    private FragmentMainHomeBinding binding;
    private DomainContract.Presenter presenter;
    /**
     * The channels shown, in tab order; sent to MenuActivity as the "domain" extra.
     */
    private ArrayList<Domain> domains = new ArrayList<>();
    private List<ArticleListFragment> fragments = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_home, container, false);
        binding.setFragment(this);
        EventBus.getDefault().register(this);
        presenter = new DomainPresenter(this);
        presenter.loadDomains();
        return binding.getRoot();
    }

    @Override
    public void showDomains(List<Domain> domains) {
        // A second list replaces the channels; the pager gets a new adapter with new fragments.
        this.domains = new ArrayList<>(domains);
        fragments = new ArrayList<>();
        for (Domain domain : domains) {
            fragments.add(ArticleListFragment.newInstance(domain.getTitle()));
        }
        binding.viewPager.setAdapter(new ChannelPagerAdapter(fragments));
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void showError(String error) {
        AppLogger.warn(error);
        ToastUtil.showShortToast(error);
    }

    /**
     * Click handler of the binding's two buttons.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_menu:
                Intent intent = new Intent(getActivity(), MenuActivity.class);
                intent.putParcelableArrayListExtra("domain", domains);
                intent.putExtra("domainSelect", binding.viewPager.getCurrentItem());
                startActivity(intent);
                break;
            case R.id.fragment_home_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The channel picked in MenuActivity, by its position in the list sent there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDomainSelected(DomainMessageEvent event) {
        if (event.getPosition() < fragments.size())
            binding.viewPager.setCurrentItem(event.getPosition(), false);
    }

    /**
     * Scrolls the channel shown to the top and reloads its first page.
     */
    public void refreshCurrentFragment() {
        if (fragments.isEmpty())
            return;
        ArticleListFragment fragment = fragments.get(binding.viewPager.getCurrentItem());
        fragment.scrollToTop();
        fragment.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        presenter.onStop();
    }

    private class ChannelPagerAdapter extends FragmentPagerAdapter {

        private final List<ArticleListFragment> pages;

        ChannelPagerAdapter(List<ArticleListFragment> pages) {
            super(getChildFragmentManager());
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public long getItemId(int position) {
            // Fragments of a replaced channel list must not be found again under their position.
            return System.identityHashCode(pages.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return domains.get(position).getTitle();
        }
    }
}
