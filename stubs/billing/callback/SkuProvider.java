// Stand-in for the billing library's product list provider (billing.callback.SkuProvider).
package billing.callback;

import java.util.List;

public interface SkuProvider {
    List<String> getSkus();

    List<String> getSubscriptions();
}
