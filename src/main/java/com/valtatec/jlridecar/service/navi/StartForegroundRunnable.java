package com.valtatec.jlridecar.service.navi;

/**
 * Starts the navigation service in the foreground with its notification. kind picks the action,
 * and target must be the type that case casts it to.
 */
public final class StartForegroundRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public StartForegroundRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // Posts the navigation notification by making the service a foreground service
                // (notification id 1); a notifier without a notification yet has nothing to show.
                ANavigationService.ForegroundNotifier notifier = (ANavigationService.ForegroundNotifier) target;
                if (notifier.notification != null) {
                    notifier.getService().startForeground(1, notifier.notification);
                    notifier.posted = true;
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown action " + kind);
        }
    }
}
