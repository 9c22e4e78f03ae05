/*
 * Keeps an ImageView, a TextView and a WebView from one layout as final fields, assigned once in
 * that order by the constructor. The base is told to observe no local fields.
 */
package app.settings.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WebBinding extends ViewDataBinding {
   public final ImageView imageView;
   public final TextView textView;
   public final WebView webView;

   public WebBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView textView, WebView webView) {
      super(bindingComponent, root, 0);
      this.imageView = imageView;
      this.textView = textView;
      this.webView = webView;
   }
}
