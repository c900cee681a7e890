/*
 * Forwards every Responder call to a replaceable delegate, which can be swapped between calls;
 * with no delegate set, it reports not ready, skips reset and handles nothing.
 */
package device.protocol;

public class DelegatingResponder implements Responder {
	private Responder delegate;

	@Override
	public final boolean isReady() {
		Responder d = this.getDelegate();
		return d != null && d.isReady();
	}

	@Override
	public final void reset() {
		Responder d = this.getDelegate();
		if(null != d) {
			d.reset();
		}

	}

	public final Responder getDelegate() {
		return this.delegate;
	}

	public final void setDelegate(Responder delegate) {
		this.delegate = delegate;
	}

	@Override
	public final boolean handle(String msgResponse, boolean isFinalResponse) {
		Responder c = this.getDelegate();
		return c != null && c.handle(msgResponse, isFinalResponse);
	}
}
