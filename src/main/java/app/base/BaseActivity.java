package app.base;

import android.app.ProgressDialog;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class BaseActivity extends AppCompatActivity {
    // the activity in front, over which Toaster shows its dialogs
    public static WeakReference<BaseActivity> front = new WeakReference<>(null);

    public LayoutInflater inflater;
    public ProgressDialog progressDialog;

    // called by the generated class once its views are bound
    public void onCreateView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        front = new WeakReference<>(this);
    }

    public void showProgress(String message) {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, null, message, true, false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
