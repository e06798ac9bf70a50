// View binding of layout fragment_scan_qr_code, written as the view binder compiler writes it.
package com.jalrevio.kids.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.budiyev.android.codescanner.CodeScannerView;
import com.jalrevio.kids.R;

/**
 * Holds the views of fragment_scan_qr_code, looked up once in bind, so screens reach them through
 * fields instead of repeated lookups.
 */
public final class FragmentScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentScanQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CodeScannerView scannerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.scannerView = scannerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed must be the layout's root. If both children are found under a root that is not
   * a LinearLayout, the cast fails.
   */
  @NonNull
  public static FragmentScanQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every missing child to one error path, with id left on the view not
    // found. For example, with no toolbar, id is R.id.toolbar and the message names that resource.
    missingId: {
      id = R.id.scannerView;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentScanQrCodeBinding((LinearLayout) rootView, scannerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
