package app.context;

import com.datadog.android.api.context.DatadogContext;

import java.util.List;

/**
 * Maps an SDK context, execution context and list into a Request.
 */
public interface ContextMapper {
    Request create(DatadogContext context, RequestExecutionContext requestExecutionContext, List list);
}
