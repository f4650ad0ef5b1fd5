/*
 * LayoutInflater that passes each TextView it creates through an IFontFactoryAdapter, a
 * THFontFactoryAdapter by default, so the font is applied during inflation. It hooks three
 * creation paths. First, its own onCreateView overrides handle plain tag names. Second, decorators
 * wrap any Factory or Factory2 set on it, including ones inherited at construction, which init
 * wraps. Third, on the first inflate it installs a private factory by reflection when its context
 * is itself a Factory2.
 */
package cn.fenvonix.thbase.fonts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

public class THFontLayoutInflater extends LayoutInflater {
    /**
     * Prefixes tried for unqualified tag names such as "TextView", before falling back to the base
     * class.
     */
    private static final String[] sClassPrefixList = {
            "android.widget.",
            "android.webkit."
    };

    /**
     * Cached reflective handle to LayoutInflater's private mConstructorArgs, looked up lazily on
     * first need.
     */
    private Field mConstructorArgs = null;
    private IFontFactoryAdapter mFactoryAdapter;
    /**
     * Set on the first attempt, so the reflective install runs at most once per instance.
     */
    private boolean mSetPrivateFactory = false;


    public THFontLayoutInflater(Context context) {
        super(context);
        init();
    }

    public THFontLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
        init();
    }

    public void setFontFactoryAdapter(IFontFactoryAdapter factoryAdapter) {
        mFactoryAdapter = factoryAdapter;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // The clone is built from this inflater, so the factories already wrapped carry over
        // without being wrapped again. init gives the clone a fresh THFontFactoryAdapter, so an
        // adapter passed to setFontFactoryAdapter is not copied.
        final LayoutInflater li = new THFontLayoutInflater(this, newContext);
        return li;
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        // Called before every inflate; the flag keeps the work to the first call.
        setPrivateFactoryInternal();
        return super.inflate(parser, root, attachToRoot);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected View onCreateView(final View parent, final String name, final AttributeSet attrs) throws ClassNotFoundException {
        View v = super.onCreateView(parent, name, attrs);
        if (mFactoryAdapter != null && v instanceof TextView) {
            v = mFactoryAdapter.onCreateView(v, getContext(), attrs);
        }

        return v;
    }




    @Override
    protected View onCreateView(final String name, final AttributeSet attrs) throws ClassNotFoundException {
        View view = null;
        View retView = null;

        // Every prefix is tried, without breaking out of the loop. A failed attempt throws before
        // assigning, so view keeps its earlier value. For "TextView", the android.widget. attempt
        // succeeds and the android.webkit. attempt throws, so view stays the widget instance.
        for (final String prefix : sClassPrefixList) {
            try {
                view = createView(name, prefix, attrs);
            } catch (ClassNotFoundException e) {
            }
        }
        // Names found under neither prefix, such as "View", go to the base class, which throws
        // ClassNotFoundException if that also fails.
        if (view == null) {
            view = super.onCreateView(name, attrs);
        }

        if (mFactoryAdapter != null && view instanceof TextView) {
            retView = mFactoryAdapter.onCreateView(view, view.getContext(), attrs);
        }

        // An adapter that returns null falls back to the view as created.
        if (retView != null) {
            return retView;
        }

        return view;
    }

    @Override
    public void setFactory(Factory factory) {
        if(!(factory instanceof THFactoryDecorator)) {
            super.setFactory(new THFactoryDecorator(factory));
        } else {
            super.setFactory(factory);
        }
    }

    @Override
    public void setFactory2(Factory2 factory) {
        if (!(factory instanceof THFactoryDecorator2)) {
            super.setFactory2(new THFactoryDecorator2(factory));
        } else {
            super.setFactory2(factory);
        }
    }


    /**
     * Factory2 and the private factory need SDK 11 or later. The flag is set before the context
     * check, so a context that is not a Factory2 is not checked again.
     */
    private void setPrivateFactoryInternal() {
        // Already tried to set the factory.
        if (Build.VERSION.SDK_INT < 11 || mSetPrivateFactory) {
            return;
        }

        mSetPrivateFactory = true;

        if (!(getContext() instanceof Factory2)) {
            return;
        }
        final Factory2 factory2 = (Factory2) getContext();
        // Sets the private Factory2 parameter of LayoutInflater to
        // our {@link THFactoryDecorator2} because otherwise that will
        // override any previously set factory
        final Method setPrivateFactoryMethod =
                THFontUtils.getMethod(LayoutInflater.class, "setPrivateFactory"
                );
        // THFontUtils.getMethod may yield null, for example when the hidden method is not found.
        // Nothing is installed then.
        if (setPrivateFactoryMethod != null ) {

            THFontUtils.invokeMethod(this,setPrivateFactoryMethod,
                    new PrivateFactoryDecorator2(factory2));

        }
    }

    /**
     * For fully qualified tags ("x.y.MyLabel") that the wrapped factory returned null for, creates
     * the view with the factory's context instead of the inflater's. Slot 0 of mConstructorArgs is
     * what createView passes to the view constructor. It is swapped for viewContext and restored
     * in finally, even if creation fails. Names without a dot, such as "TextView", are left null
     * for the normal path.
     */
    private View createCustomViewInternal(final View parent, View view,
                                          final String name, final Context viewContext, final AttributeSet attrs) {
        if (view == null && name.indexOf('.') > -1) {
            if (mConstructorArgs == null) {
               mConstructorArgs = THFontUtils.getField(LayoutInflater.class, "mConstructorArgs");
            }

            final Object[] mConstructorArgsArr = (Object[])THFontUtils.getValue(mConstructorArgs, this);
            final Object lastContext = mConstructorArgsArr[0];
            mConstructorArgsArr[0] = viewContext;
            THFontUtils.setValue(mConstructorArgs, this, mConstructorArgsArr);
            try {
                // No prefix is needed, since the name is already qualified. ClassNotFoundException
                // leaves view null, so inflation carries on with the normal path.
                view = createView(name, null, attrs);
            } catch (final ClassNotFoundException e) {
            } finally {
                mConstructorArgsArr[0] = lastContext;
                THFontUtils.setValue(mConstructorArgs, this, mConstructorArgsArr);
            }
        }

        return view;
    }

    /**
     * Re-sets factories that are already present through the overrides so that they get wrapped.
     * On SDK 11 and later a Factory2 is preferred, and a plain Factory is wrapped only when no
     * Factory2 exists.
     */
    private void init() {
        mFactoryAdapter = new THFontFactoryAdapter();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                getFactory2() != null && !(getFactory2() instanceof THFactoryDecorator2)) {

            setFactory2(getFactory2());
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || getFactory2() == null)
                && getFactory() != null && !(getFactory() instanceof THFactoryDecorator)) {
            setFactory(getFactory());
        }
    }

    /**
     * Private factory: after the context's own factory, it tries createCustomViewInternal, then
     * the font adapter. Only the parent-aware variant is overridden; the two-argument one comes
     * from THFactoryDecorator2.
     */
    class PrivateFactoryDecorator2 extends THFactoryDecorator2 {

        private Factory2 mFactory;

        public PrivateFactoryDecorator2(Factory2 factory) {
            super(factory);
            mFactory = factory;
        }

        @Override
        public View onCreateView(final View parent, final String name, final Context context, final AttributeSet attrs) {
            // Calls the variant with a parent on the wrapped factory.
            View v = mFactory.onCreateView(parent, name, context, attrs);
            v = THFontLayoutInflater.this.createCustomViewInternal(parent, v, name, context, attrs);
            if (mFactoryAdapter != null && v instanceof TextView) {
                v = mFactoryAdapter.onCreateView(v, context, attrs);
            }
            return v;
        }
    }

    /**
     * Runs the wrapped factory first and passes only TextView results to the adapter. A null
     * result stays null, so the inflater goes on to its own creation path, where the overrides
     * above apply the font.
     */
    class THFactoryDecorator2 implements Factory2 {

        private Factory2 mFactory;

        public THFactoryDecorator2(Factory2 factory) {
            mFactory = factory;
        }

        @Override
        public View onCreateView(final View parent, final String name, final Context context, final AttributeSet attrs) {
            View v = mFactory.onCreateView(parent, name, context, attrs);
            if (mFactoryAdapter != null && v instanceof TextView) {
                v = mFactoryAdapter.onCreateView(v, context, attrs);
            }
            return v;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            View v = mFactory.onCreateView(name,context,attrs);
            if(mFactoryAdapter != null && v instanceof TextView) {
                v = mFactoryAdapter.onCreateView(v,context,attrs);
            }
            return v;
        }
    }

    /**
     * Same decoration for the older Factory interface, which has only the two-argument variant.
     */
    class THFactoryDecorator implements Factory {

        private Factory mFactory;

        public THFactoryDecorator(Factory factory) {
            mFactory = factory;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            View v = mFactory.onCreateView(name,context,attrs);
            if (mFactoryAdapter != null && v instanceof TextView) {
                v = mFactoryAdapter.onCreateView(v,context,attrs);
            }
            return v;
        }
    }

}
