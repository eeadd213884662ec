/*
 * Keeps only CarInfoResponse items whose type is 1; any other element type fails the cast.
 */
package app.bellano;

import com.valtatec.commonNet.model.response.CarInfoResponse;

import java.util.function.Predicate;

//仅保留类型为1的车辆
public final class CarTypeFilter implements Predicate {

    @Override
    public final boolean test(final Object o) {
        return ((CarInfoResponse) o).getType() == 1;
    }

}
