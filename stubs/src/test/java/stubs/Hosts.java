package stubs;

import cn.selmetia.wsrp.commons.SystemConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The four stand-ins on the ports of the test settings, device rows the tests add (removed after the
 * class), and waiting with a deadline.
 */
public abstract class Hosts {
	static final int ACC_PORT = 19443;
	static DmsServer dms;
	static AppServer app;
	static AccessServer acc;
	static EsbServer esb;
	private static List<Long> devices = new ArrayList<Long>();

	@BeforeClass
	public static void startHosts() throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		dms = new DmsServer(Integer.parseInt(SystemConfig.getThriftDMSServerPort()));
		app = new AppServer(SystemConfig.getRmiService());
		acc = new AccessServer(ACC_PORT);
		esb = new EsbServer(SystemConfig.getEsbServerPort(), ACC_PORT);
	}

	@AfterClass
	public static void removeDevices() throws Exception {
		for (long nui : devices) {
			dms.NUIRemove(nui);
		}
	}

	static void device(long nui, String appId, String stat) throws Exception {
		devices.add(nui);
		dms.add(nui, appId, stat);
	}

	/** polls until the probe gives a value other than null and false, for at most 10 s */
	static <T> T until(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		for (T value; ; Thread.sleep(20)) {
			if ((value = probe.call()) != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
		}
	}

	/** the first frame at or after index from that matches */
	static Frame frame(final List<Frame> frames, final int from, final Predicate<Frame> match) throws Exception {
		return until(() -> {
			for (int i = from; i < frames.size(); i++) {
				if (match.test(frames.get(i))) {
					return frames.get(i);
				}
			}
			return null;
		});
	}

	/** the frame carrying this DCP value */
	static Frame dcp(List<Frame> frames, String text) throws Exception {
		return frame(frames, 0, f -> text.equals(f.dcp()));
	}
}
