package common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment that inflates its binding (the first generic argument of the subclass's superclass)
 * and runs the [ViewLifecycle] hooks once its view exists.
 */
abstract class CommonFragment<VB : ViewBinding> : Fragment(), ViewLifecycle, View.OnClickListener {

    lateinit var mViewBind: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBind = initLayout(inflater, container)
        return mViewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitLifecycle(savedInstanceState)
    }

    override fun onClick(view: View) = Unit
}
