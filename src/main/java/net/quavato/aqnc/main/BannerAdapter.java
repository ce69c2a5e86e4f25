/*
 * Pages a list of modules as banner images, inflating one data-binding layout per page. Each page
 * loads its image with Glide, shows the title when there is one, and tags the image view with the
 * last path segment of the module's url. Taps go to a BannerClickListener as either a special
 * click or an ordinary banner click. The listener is read at tap time, so setOnBannerItemClick has
 * to be called before any page is tapped.
 */
package net.quavato.aqnc.main;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.ItemHomeBannerBinding;
import net.quavato.aqnc.custom.CustomImageView;
import net.quavato.aqnc.entity.Module;
import net.quavato.aqnc.util.Validator;

class BannerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private BannerClickListener listener;
    private List<Module> modules = new ArrayList<>();

    BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list rather than a copy, so a later clearModules empties that same list.
     */
    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    public void clearModules() {
        modules.clear();
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page's root view as its key, so a key matches only its own
        // view.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ItemHomeBannerBinding bannerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_head_home, container, false);
        final Module module = modules.get(position);
        CustomImageView image = bannerBinding.image;
        com.bumptech.glide.Glide.with(context).load(module.getImage_url())
                .placeholder(R.drawable.banner_holder)
                .error(R.drawable.banner_holder)
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .into(image);
        image.setOnClickListener(this);
        String url = module.getUrl();
        // Urls containing "specials/" get the special-click handler; all other urls, including a
        // null one, get the banner handler.
        if (url != null && url.contains("specials/"))
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSpecialClick(v);
                }
            });
        else
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBannerClick(v);
                }
            });
        if (url != null) {
            // Example: "a/b/42" gives the tag "42", and "a/b/" gives "b" because split drops
            // trailing empty strings. A null url leaves the tag unset.
            String[] params = url.split("/");
            image.setTag(params[params.length - 1]);
        }
        // With an empty or missing title, the text view keeps whatever text the layout gives it.
        if (Validator.isNotEmpty(module.getTitle()))
            bannerBinding.title.setText(module.getTitle());
        // The page has to be added to the container here; destroyItem removes the same root view
        // later.
        container.addView(bannerBinding.getRoot());

        return bannerBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        listener.onBannerClick(v);
    }

    void setOnBannerItemClick(BannerClickListener listener) {
        this.listener = listener;
    }

    interface BannerClickListener {
        void onBannerClick(View v);

        void onSpecialClick(View v);
    }
}
