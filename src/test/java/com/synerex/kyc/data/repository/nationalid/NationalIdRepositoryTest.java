/*
 * Tests NationalIdRepository.match and getSessionInfo against a server process started once per
 * class. match() wraps the callback in a CompletableFuture, so a test blocks for up to 10 s for
 * the body and message pair. Before each test, setUp resets AppConfig and the singleton
 * repository, so values set by one test don't reach the next.
 */
package com.synerex.kyc.data.repository.nationalid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.synerex.kyc.AppConfig;
import com.synerex.kyc.KycServerProcess;
import com.synerex.kyc.app.constant.NationalIdType;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NationalIdRepositoryTest {
    static KycServerProcess server;
    static String url;
    NationalIdRepository repo = NationalIdRepository.instant();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new KycServerProcess();
        url = server.url;
    }

    @AfterClass
    public static void stopServer() {
        server.process.destroy();
    }

    @Before
    public void setUp() {
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().setApiKey("key").setApiServerUrl(url).setSession(null);
        // bitmapBack has no setter in this chain, so it is cleared as a field at the end.
        repo.setDetectedNationalType(null).setNationalIdType(NationalIdType.CCCD).setVideoFile(null)
                .setBitmapFace(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888))
                .setBitmapFont(Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888)).bitmapBack = null;
    }

    Object[] match() throws Exception {
        CompletableFuture<Object[]> done = new CompletableFuture<>();
        // The callback gives a body on success or a message on error, and both are returned as one
        // array.
        repo.match((body, msg) -> done.complete(new Object[]{body, msg}));
        return done.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void sessionLookupReturnsTheStoredMatchOnlyWithTheRightSecret() throws Exception {
        // A session is set during the match so the server stores that match under "session-1".
        AppConfig.getInstance().setSession("session-1");
        MatchResponse sent = (MatchResponse) match()[0];
        AppConfig.getInstance().setSession(null);
        Object[] ok = new Object[2];
        Object[] bad = new Object[2];
        // ok and bad are read just after these calls, so the callbacks must have run before
        // getSessionInfo returns.
        repo.getSessionInfo("session-1", "secret", (body, msg) -> ok[0] = body);
        repo.getSessionInfo("session-1", "other", (body, msg) -> {
            bad[0] = body;
            bad[1] = msg;
        });
        MatchResponse got = (MatchResponse) ok[0];
        assertNotNull(sent.getTransactionId());
        assertEquals(sent.getTransactionId(), got.getTransactionId());
        assertEquals(sent.getData().getRawResponse(), got.getData().getRawResponse());
        assertEquals("session-1", got.getData().getSessionId());
        assertNull(bad[0]);
        // A wrong secret gives a null body and the message "Unauthorized".
        assertEquals("Unauthorized", bad[1]);
    }

    @Test
    public void matchNeedsTheUrlSendsPassportAt1800x1000ThenUploadsTheVideo() throws Exception {
        AppConfig.getInstance().setApiServerUrl(null);
        // With no server URL, match fails with this message.
        assertEquals("Không đủ tham số", match()[1]);

        AppConfig.getInstance().setApiServerUrl(url);
        AppConfig.getInstance().setUploadVideoUrl(url);
        File video = File.createTempFile("liveness", ".mp4");
        // 777 zero bytes give the video a known size for the server to report.
        Files.write(video.toPath(), new byte[777]);
        repo.setNationalIdType(NationalIdType.PASSPORT).setVideoFile(video);
        MatchResponse sent = (MatchResponse) match()[0];
        assertEquals("PASSPORT", sent.getData().getType());
        // The 900x600 front from setUp comes back as 1800x1000. This is a fixed size, not a
        // doubling, which would give 1800x1200.
        assertEquals(1800, repo.getBitmapFont().getWidth());
        assertEquals(1000, repo.getBitmapFont().getHeight());
        try (Scanner videos = new Scanner(new URL(url + "videos").openStream())) {
            // The server's videos listing shows the transaction id and the byte count of the
            // upload.
            assertEquals(sent.getTransactionId() + " 777", videos.nextLine());
        }
    }
}
