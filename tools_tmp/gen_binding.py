import sys, json, re, os
# usage: gen_binding.py Class layout field:Type:id ...
D='/work/w4/src/main/java/cn/fenvonix/westore/takeaway/databinding/'
def gen(cls, layout, fields):
    imps=set(['android.view.LayoutInflater','android.view.View','android.view.ViewGroup','androidx.annotation.NonNull','androidx.annotation.Nullable','androidx.viewbinding.ViewBinding','cn.fenvonix.westore.takeaway.R'])
    decl=[];assign=[]
    for f in fields:
        name,typ,vid=f.split(':')
        imps.add(typ); short=typ.split('.')[-1]
        null = name.endswith('?')
        name=name.rstrip('?')
        decl.append('    @%s\n    public final %s %s;\n'%('Nullable' if null else 'NonNull',short,name))
        assign.append('        %s = rootView.findViewById(R.id.%s);\n'%(name,vid))
    s='package cn.fenvonix.westore.takeaway.databinding;\n\n'+''.join('import %s;\n'%i for i in sorted(imps))
    s+='\n/** View binding of %s.xml, as the view-binding generator writes it. */\npublic final class %s implements ViewBinding {\n    @NonNull\n    private final View rootView;\n'%(layout,cls)
    s+=''.join(decl)
    s+='\n    private %s(@NonNull View rootView) {\n        this.rootView = rootView;\n'%cls+''.join(assign)+'    }\n\n'
    s+='''    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static %(c)s inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static %(c)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.%(l)s, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static %(c)s bind(@NonNull View rootView) {
        return new %(c)s(rootView);
    }
}
'''%{'c':cls,'l':layout}
    open(D+cls+'.java','w').write(s)
gen(sys.argv[1], sys.argv[2], sys.argv[3:])
