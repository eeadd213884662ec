/*
 * Forwards every connection-state event to the row's main-thread handler as message 0. The event
 * value is ignored because the handler reads the state again itself.
 */
package app.ride.adapter;

import android.os.Handler;

public final class CarStatusConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final CarListAdapter.MyCarAdapterFragmentViewHolder holder;

    public CarStatusConsumer(CarListAdapter.MyCarAdapterFragmentViewHolder myCarAdapterFragmentViewHolder) {
        this.holder = myCarAdapterFragmentViewHolder;
    }

    @Override
    public final void accept(Object state) {
        Handler statusHandler = this.holder.statusHandler;
        statusHandler.sendMessage(statusHandler.obtainMessage(0));
    }
}
