/*
 * Connects data-binding layouts to their generated binding classes. getDataBinder takes a layout
 * resource id and hands the view and component to the matching binding class's static bind method.
 * getLayoutId turns a layout tag string into that same resource id, so a tag can be resolved first
 * and then bound. convertBrIdToString maps a small integer to a name from a fixed array. The
 * methods share no mutable state, and unknown inputs yield null or 0 instead of throwing.
 */
package android.databinding;

/**
 * Package-private, so only code in android.databinding can create or call this mapper.
 */
class DataBinderMapper {
  /**
   * Package-visible compile-time constant fixed at 17; other classes in android.databinding can
   * read it.
   */
  final static int TARGET_MIN_SDK = 17;

  /**
   * Holds no fields, because every lookup lives in switch statements or a static array, so any two
   * instances behave the same.
   */
  public DataBinderMapper() {
  }

  /**
   * Compares layoutId with each R.layout constant and returns whatever the matching binding
   * class's bind(view, bindingComponent) returns. Case labels must be constant expressions, so
   * each R.layout field used here has to be a final constant, and two layouts with equal ids would
   * not compile. Callers must handle a null result for ids not listed, including 0 from
   * getLayoutId.
   */
  public android.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    switch(layoutId) {
      case net.quavato.aqnc.R.layout.activity_apply_core: {
        return net.quavato.aqnc.binding.ActivityApplyCoreBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_article_detail: {
        return net.quavato.aqnc.binding.ActivityArticleDetailBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_author: {
        return net.quavato.aqnc.binding.ActivityAuthorBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_forget_password: {
        return net.quavato.aqnc.binding.ActivityForgetPasswordBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_h5: {
        return net.quavato.aqnc.binding.ActivityH5Binding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_login: {
        return net.quavato.aqnc.binding.ActivityLoginBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_main: {
        return net.quavato.aqnc.binding.ActivityMainBinding.bind(view, bindingComponent);
        }
      // Binding class names do not always follow the layout name: activity_menu binds through
      // MenuActivityBinding. When searching by layout, check the case body rather than guessing
      // the class.
      case net.quavato.aqnc.R.layout.activity_menu: {
        return net.quavato.aqnc.binding.MenuActivityBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_modification_password: {
        return net.quavato.aqnc.binding.ModificationPasswordActivityBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_my_comment: {
        return net.quavato.aqnc.binding.MyCommentActivityBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_photo: {
        return net.quavato.aqnc.binding.PhotoActivityBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_register: {
        return net.quavato.aqnc.binding.RegisterActivityBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_register_password: {
        return net.quavato.aqnc.binding.ActivityRegisterPasswordBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_search: {
        return net.quavato.aqnc.binding.ActivitySearchBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_set_password: {
        return net.quavato.aqnc.binding.ActivitySetPasswordBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_setting: {
        return net.quavato.aqnc.binding.ActivitySettingBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_sms_login: {
        return net.quavato.aqnc.binding.ActivitySmsLoginBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_splash: {
        return net.quavato.aqnc.binding.ActivitySplashBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_topic: {
        return net.quavato.aqnc.binding.ActivityTopicBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.activity_web: {
        return net.quavato.aqnc.binding.ActivityWebBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.fragment_main_article_list: {
        return net.quavato.aqnc.binding.FragmentMainArticleListBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.fragment_main_discover: {
        return net.quavato.aqnc.binding.FragmentMainDiscoverBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.fragment_main_home: {
        return net.quavato.aqnc.binding.FragmentMainHomeBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.fragment_main_live: {
        return net.quavato.aqnc.binding.FragmentMainLiveBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.fragment_main_report: {
        return net.quavato.aqnc.binding.FragmentMainReportBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.fragment_main_user: {
        return net.quavato.aqnc.binding.FragmentMainUserBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.head_home: {
        return net.quavato.aqnc.binding.HeadHomeBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.head_topic: {
        return net.quavato.aqnc.binding.HeadTopicBinding.bind(view, bindingComponent);
        }
      case net.quavato.aqnc.R.layout.item_head_home: {
        // Another name mismatch: layout item_head_home is bound by ItemHomeBannerBinding, not a
        // class named after the layout.
        return net.quavato.aqnc.binding.ItemHomeBannerBinding.bind(view, bindingComponent);
        }
      // Placed after head and item layouts, but case order has no effect on which branch a
      // constant switch selects.
      case net.quavato.aqnc.R.layout.fragment_main_profession: {
        return net.quavato.aqnc.binding.FragmentMainProfessionBinding.bind(view, bindingComponent);
        }
    }
    // Reached when no case matched, so an unrecognised id gives null rather than an exception.
    return null;
  }

  /**
   * Ignores its views array and layoutId and returns null for every input, including ids the
   * single-view overload handles.
   */
  android.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }

  /**
   * Expects tags of the form "layout/<layout name>_0". A null tag returns 0 before the switch,
   * because switching on a null String throws NullPointerException.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A String switch matches by exact, case-sensitive equality. For example,
    // "layout/activity_login_0" returns R.layout.activity_login, while "layout/activity_login" or
    // "layout/Activity_login_0" falls through to 0.
    switch(tag) {
      case "layout/activity_h5_0": {
        return net.quavato.aqnc.R.layout.activity_h5;
      }
      case "layout/activity_topic_0": {
        return net.quavato.aqnc.R.layout.activity_topic;
      }
      case "layout/activity_web_0": {
        return net.quavato.aqnc.R.layout.activity_web;
      }
      case "layout/fragment_main_discover_0": {
        return net.quavato.aqnc.R.layout.fragment_main_discover;
      }
      case "layout/activity_setting_0": {
        return net.quavato.aqnc.R.layout.activity_setting;
      }
      case "layout/activity_photo_0": {
        return net.quavato.aqnc.R.layout.activity_photo;
      }
      case "layout/activity_apply_core_0": {
        return net.quavato.aqnc.R.layout.activity_apply_core;
      }
      case "layout/head_home_0": {
        return net.quavato.aqnc.R.layout.head_home;
      }
      case "layout/activity_my_comment_0": {
        return net.quavato.aqnc.R.layout.activity_my_comment;
      }
      case "layout/fragment_main_home_0": {
        return net.quavato.aqnc.R.layout.fragment_main_home;
      }
      case "layout/fragment_main_live_0": {
        return net.quavato.aqnc.R.layout.fragment_main_live;
      }
      case "layout/fragment_main_report_0": {
        return net.quavato.aqnc.R.layout.fragment_main_report;
      }
      case "layout/fragment_main_user_0": {
        return net.quavato.aqnc.R.layout.fragment_main_user;
      }
      case "layout/activity_login_0": {
        return net.quavato.aqnc.R.layout.activity_login;
      }
      case "layout/head_topic_0": {
        return net.quavato.aqnc.R.layout.head_topic;
      }
      case "layout/activity_set_password_0": {
        return net.quavato.aqnc.R.layout.activity_set_password;
      }
      case "layout/activity_search_0": {
        return net.quavato.aqnc.R.layout.activity_search;
      }
      case "layout/fragment_main_article_list_0": {
        return net.quavato.aqnc.R.layout.fragment_main_article_list;
      }
      case "layout/activity_forget_password_0": {
        return net.quavato.aqnc.R.layout.activity_forget_password;
      }
      case "layout/activity_main_0": {
        return net.quavato.aqnc.R.layout.activity_main;
      }
      case "layout/activity_menu_0": {
        return net.quavato.aqnc.R.layout.activity_menu;
      }
      case "layout/activity_author_0": {
        return net.quavato.aqnc.R.layout.activity_author;
      }
      case "layout/activity_sms_login_0": {
        return net.quavato.aqnc.R.layout.activity_sms_login;
      }
      case "layout/activity_modification_password_0": {
        return net.quavato.aqnc.R.layout.activity_modification_password;
      }
      case "layout/activity_article_detail_0": {
        return net.quavato.aqnc.R.layout.activity_article_detail;
      }
      case "layout/item_head_home_0": {
        return net.quavato.aqnc.R.layout.item_head_home;
      }
      case "layout/activity_register_password_0": {
        return net.quavato.aqnc.R.layout.activity_register_password;
      }
      case "layout/activity_splash_0": {
        return net.quavato.aqnc.R.layout.activity_splash;
      }
      case "layout/activity_register_0": {
        return net.quavato.aqnc.R.layout.activity_register;
      }
      case "layout/fragment_main_profession_0": {
        return net.quavato.aqnc.R.layout.fragment_main_profession;
      }
    }
    // Android resource ids are never 0, so 0 reliably means no known tag. Passing it on to
    // getDataBinder falls through to its null result.
    return 0;
  }

  /**
   * Treats localId as an index into InnerBrLookup.sKeys. With the three entries below, 1 returns
   * "activity", while 3 or -1 fails the range check and returns null instead of throwing
   * ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int localId) {
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // The range check above guarantees this index is valid, so the read cannot throw.
    String tmpVal = InnerBrLookup.sKeys[localId];
    return tmpVal;
  }

  /**
   * Nested static holder, so the key array is built only when this class is first initialised, on
   * its first use in convertBrIdToString. Each position is the integer id and each string is its
   * name, with "_all" at index 0. Adding or reordering entries changes which name every id maps
   * to.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"activity"
      ,"fragment"
      };
  }
}
