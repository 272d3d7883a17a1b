package com.ld.progress.progressactivity;

import android.view.View;

/**
 * A page that shows its content, a loading state, an empty state or an error with a retry button.
 */
public interface ProgressLayout {

    void showContent();

    void showLoading();

    void showEmpty(int icon, String title, String description);

    void showError(int icon, String title, String description, String buttonText, View.OnClickListener buttonClickListener);
}
