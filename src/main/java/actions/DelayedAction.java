package actions;

import permission.ui.BaseToolActivity;

/**
 * A value consumer run once an emission arrives; kind picks the action, and target must be the
 * type that kind expects, or the cast throws ClassCastException.
 */
public final class DelayedAction implements app.func.ValueConsumer {

    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 5:
                // The vehicle refused to lock because it is being ridden.
                ((BaseToolActivity) target).showInfoTip("车辆骑行中,无法关锁");
                break;
            default:
                break;
        }
    }
}
