/*
 * Binds the view_custom_web_view layout: a RelativeLayout root with six views found beneath it by
 * id, namely a Button, a ProgressBar, a plain View, a TextView, a LinearLayout and a WebView. Each
 * inflate overload ends in bind, which resolves the six views in the listed order. The binding is
 * built only when every one exists; otherwise bind throws NullPointerException naming the first
 * missing resource.
 */
package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;

public final class ViewCustomWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed only as View, so it offers no widget-specific methods.
   */
  @NonNull
  public final View toolbarSeperator;

  @NonNull
  public final TextView txtErrMsg;

  @NonNull
  public final LinearLayout viewNoConnection;

  @NonNull
  public final WebView webView;

  private ViewCustomWebViewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTryAgain,
      @NonNull ProgressBar progressBar, @NonNull View toolbarSeperator,
      @NonNull TextView txtErrMsg, @NonNull LinearLayout viewNoConnection,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.progressBar = progressBar;
    this.toolbarSeperator = toolbarSeperator;
    this.txtErrMsg = txtErrMsg;
    this.viewNoConnection = viewNoConnection;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root itself comes back, which is what bind
    // casts; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.view_custom_web_view, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomWebViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_seperator;
      // Any view type satisfies this lookup, so only the presence of the id is checked.
      View toolbarSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeperator == null) {
        break missingId;
      }

      id = R.id.txt_err_msg;
      TextView txtErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtErrMsg == null) {
        break missingId;
      }

      id = R.id.view_no_connection;
      LinearLayout viewNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (viewNoConnection == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ViewCustomWebViewBinding((RelativeLayout) rootView, btnTryAgain, progressBar,
          toolbarSeperator, txtErrMsg, viewNoConnection, webView);
    }
    // id is the last lookup attempted; with no webView child, it names R.id.webView after the
    // first five lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
