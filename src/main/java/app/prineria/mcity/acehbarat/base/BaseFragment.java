package app.prineria.mcity.acehbarat.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment with its context and the three set-up steps on its view.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    protected abstract void initView(View view);

    protected abstract void initData(View view);

    protected abstract void initEvent(View view);
}
