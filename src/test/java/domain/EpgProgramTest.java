/*
 * Builds hour-long programmes on one channel around the server's time and checks which one
 * isCurrent and getCurrent choose. The static LiveActivityEpg.startTime is the only shared state.
 * Each test sets it, and restoreOffset puts back the value read when the test instance was built.
 */
package domain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorlavik.tv.LiveActivityEpg;

import harness.AppTest;

import org.junit.After;
import org.junit.Test;

/**
 * The programme on air is judged by the server's clock: the device clock moved by the offset the
 * guide answer gave (LiveActivityEpg.startTime, in seconds); a programme is on from its start up
 * to, not including, its end.
 */
public class EpgProgramTest extends AppTest {
    private static final long HOUR = 3600 * 1000L;
    /**
     * Read when the instance is built, before the test changes it; JUnit builds a new instance for
     * every test method.
     */
    private final long savedOffset = LiveActivityEpg.startTime;

    @After
    public void restoreOffset() {
        LiveActivityEpg.startTime = savedOffset;
    }

    @Test
    public void currentProgrammeFollowsTheServerClock() {
        // The server is two hours ahead of the device.
        LiveActivityEpg.startTime = 2 * 3600;
        // With a 2 h offset the server's time is device time plus 2 h, so the slot from serverNow
        // - 2 h to serverNow - 1 h is the one on air by the device's own clock and must not count.
        long serverNow = System.currentTimeMillis() + 2 * HOUR;
        EpgChannel channel = new EpgChannel("", "Flix News", 0, "101", "1");
        EpgProgram atDeviceTime = program(channel, serverNow - 2 * HOUR, serverNow - HOUR);
        // Ends exactly at serverNow, and the end is excluded, so this slot is not current.
        EpgProgram ended = program(channel, serverNow - HOUR, serverNow);
        EpgProgram onAir = program(channel, serverNow, serverNow + HOUR);

        assertFalse(atDeviceTime.isCurrent());
        assertFalse(ended.isCurrent());
        assertTrue(onAir.isCurrent());
        // getCurrent called on any programme of the channel finds the one on air among
        // channel.programs.
        assertSame(onAir, atDeviceTime.getCurrent());
        assertSame(onAir, onAir.getCurrent());
    }

    @Test
    public void withoutProgrammeOnAirTheProgrammeItselfIsCurrent() {
        LiveActivityEpg.startTime = 0;
        long now = System.currentTimeMillis();
        EpgChannel channel = new EpgChannel("", "Flix News", 0, "101", "1");
        // With no offset both programmes lie in the future, so none is on air and getCurrent falls
        // back to the programme it was called on.
        EpgProgram later = program(channel, now + HOUR, now + 2 * HOUR);
        // Added only to the channel's list, giving getCurrent a second programme it must not pick.
        program(channel, now + 2 * HOUR, now + 3 * HOUR);
        assertSame(later, later.getCurrent());
    }

    private static EpgProgram program(EpgChannel channel, long start, long end) {
        EpgProgram program = new EpgProgram(channel, start, end, "t", "d", "", "s", "");
        // getCurrent looks through channel.programs, so each programme is added there.
        channel.programs.add(program);
        return program;
    }
}
