/*
 * Supplies a yes/no condition for an installer form checkbox. evaluate unpacks four positional
 * arguments and calls eval, which ignores them and reports whether the installer runs on Windows.
 */
import com.install4j.api.Util;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import javax.swing.JCheckBox;

public class I4jScript_Internal_30 extends Script {
    private static final long serialVersionUID = 1L;
    /*
     true if Windows machine
      */
    private boolean eval(InstallerContext context, FormComponent screen, FormEnvironment formEnvironment, JCheckBox component) throws Exception {
        return Util.isWindows();
    }

    /**
     * params must hold context, screen, form environment and checkbox at indices 0 to 3. A shorter
     * array or a wrong type throws before eval runs.
     */
    protected Object evaluate(Object[] params) throws Exception {
        InstallerContext context = (InstallerContext) params[0];
        FormComponent screen = (FormComponent) params[1];
        FormEnvironment formEnvironment = (FormEnvironment) params[2];
        JCheckBox component = (JCheckBox) params[3];
        // The boolean is wrapped because evaluate returns an Object.
        return PrimitiveWrapper.wrap(this.eval(context, screen, formEnvironment, component));
    }
}
