/*
 * A metric of a given SDK metric type that carries two optional Long values. Both values are null
 * until their setters are called.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKMetric;

public abstract class DualValueMetric extends BaseMetric {
    private Long valueFirst;
    private Long valueSecond;

    public DualValueMetric(Sdk$SDKMetric.SDKMetricType metricType) {
        super(metricType);
    }

    public final Long getValueFirst() {
        return this.valueFirst;
    }

    public final Long getValueSecond() {
        return this.valueSecond;
    }

    public final void setValueFirst(Long value) {
        this.valueFirst = value;
    }

    public final void setValueSecond(Long value) {
        this.valueSecond = value;
    }
}
