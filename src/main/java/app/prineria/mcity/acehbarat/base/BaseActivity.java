/*
 * Base for form screens: onCreate sets the context and a non-cancelable progress dialog.
 * Subclasses must call super.onCreate first and call initView, initData and initEvent themselves,
 * since nothing here calls them.
 */
package app.prineria.mcity.acehbarat.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import app.prineria.mcity.acehbarat.extend.mCityActivity;

/**
 * Screen with a form: its context, a ready progress dialog and the three set-up steps.
 */
public abstract class BaseActivity extends mCityActivity {

    protected Context context;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Mohon tunggu...");
        // Not cancelable, so the back key cannot close it; only a dismiss call in code hides it.
        progressDialog.setCancelable(false);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();
}
