/*
 * Stands in for the route service's junction pictures (route-gateway.example, GET
 * /nav/junction/<kind>_<in>_<out>.<format>; the URLs the route answers name in BR.pattern and
 * BR.arrow). Each picture is drawn for the junction its name gives, seen heads-up: the road driven
 * on (heading in, degrees) comes from the bottom to the middle, the road taken (heading out) leaves
 * the middle turned by out - in. "pattern" draws both roads on a plain ground, "arrow" the path
 * through the junction on a transparent ground. Format "png": a PNG; "webp": a lossless WebP
 * (VP8L, two colours), masked as the pictures of this service are: every byte XORed with
 * 'A' ^ 'R' (the stand-ins' own scheme, which CommonLibJni's stand-in undoes), so the file starts
 * with 'A'. Any other name gets 404.
 */
package standin;

import com.tencent.map.commonlib.CommonLibJni;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class JunctionPictures {
    private static final String PATH = "/nav/junction/";
    private static final Pattern NAME = Pattern.compile("(pattern|arrow)_(\\d{1,3})_(\\d{1,3})\\.(png|webp)");
    static final int WIDTH = 200;
    static final int HEIGHT = 150;
    private static final int GROUND = 0xff3c4650;
    private static final int ROAD = 0xffc8ccd0;
    private static final int ARROW = 0xff2f8cff;

    private JunctionPictures() {
    }

    static void install(StandInServer server) {
        server.route(RouteGateway.HOST, PATH, JunctionPictures::picture);
    }

    static String url(String kind, int in, int out, String format) {
        return "https://" + RouteGateway.HOST + PATH + kind + "_" + in + "_" + out + "." + format;
    }

    private static StandInServer.Reply picture(StandInServer.Request request) throws IOException {
        Matcher m = NAME.matcher(request.path.substring(PATH.length()));
        if (!m.matches()) {
            return StandInServer.Reply.error(404, "no such picture");
        }
        boolean pattern = m.group(1).equals("pattern");
        double turn = Math.toRadians(Integer.parseInt(m.group(3)) - Integer.parseInt(m.group(2)));
        int[] pixels = draw(pattern ? 14 : 5, pattern ? GROUND : 0, pattern ? ROAD : ARROW, turn);
        if (m.group(4).equals("png")) {
            BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, WIDTH, HEIGHT, pixels, 0, WIDTH);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StandInServer.Reply(200, "image/png", png.toByteArray());
        }
        byte[] webp = webp(pixels, WIDTH, HEIGHT);
        for (int i = 0; i < webp.length; i++) {
            webp[i] ^= CommonLibJni.MASK;
        }
        return new StandInServer.Reply(200, "application/octet-stream", webp);
    }

    /** The path through the junction, halfWidth pixels either side, in colour on ground. */
    private static int[] draw(int halfWidth, int ground, int colour, double turn) {
        double cx = WIDTH / 2.0;
        double cy = HEIGHT / 2.0;
        double length = Math.max(WIDTH, HEIGHT);
        double ox = cx + Math.sin(turn) * length;
        double oy = cy - Math.cos(turn) * length;
        int[] pixels = new int[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                boolean on = distance(x, y, cx, HEIGHT, cx, cy) <= halfWidth
                        || distance(x, y, cx, cy, ox, oy) <= halfWidth;
                pixels[y * WIDTH + x] = on ? colour : ground;
            }
        }
        return pixels;
    }

    /** Pixels from (px, py) to the line piece (ax, ay) - (bx, by). */
    private static double distance(double px, double py, double ax, double ay, double bx, double by) {
        double dx = bx - ax;
        double dy = by - ay;
        double t = Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / (dx * dx + dy * dy)));
        return Math.hypot(px - ax - t * dx, py - ay - t * dy);
    }

    /**
     * A lossless WebP file of a picture of at most two colours: a VP8L stream without transforms
     * or colour cache, one group of simple prefix codes (per channel one symbol, or two of one
     * bit each), then each pixel's green, red, blue and alpha codes.
     */
    static byte[] webp(int[] argb, int width, int height) {
        int c0 = argb[0];
        int c1 = c0;
        for (int p : argb) {
            if (p != c0) {
                c1 = p;
                break;
            }
        }
        Bits bits = new Bits();
        bits.put(0x2f, 8);
        bits.put(width - 1, 14);
        bits.put(height - 1, 14);
        bits.put((c0 >>> 24) != 0xff || (c1 >>> 24) != 0xff ? 1 : 0, 1);
        bits.put(0, 3);
        bits.put(0, 1);
        bits.put(0, 1);
        bits.put(0, 1);
        int[] shifts = {8, 16, 0, 24};
        for (int shift : shifts) {
            code(bits, (c0 >>> shift) & 0xff, (c1 >>> shift) & 0xff);
        }
        code(bits, 0, 0);
        for (int p : argb) {
            for (int shift : shifts) {
                int v0 = (c0 >>> shift) & 0xff;
                int v1 = (c1 >>> shift) & 0xff;
                if (v0 != v1) {
                    bits.put(((p >>> shift) & 0xff) == Math.max(v0, v1) ? 1 : 0, 1);
                }
            }
        }
        byte[] vp8l = bits.toByteArray();
        int padded = vp8l.length + (vp8l.length & 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le32(out, 4 + 8 + padded);
        out.writeBytes("WEBPVP8L".getBytes());
        le32(out, vp8l.length);
        out.writeBytes(vp8l);
        if (padded > vp8l.length) {
            out.write(0);
        }
        return out.toByteArray();
    }

    /** A simple prefix code of the symbols a and b (one symbol when equal). */
    private static void code(Bits bits, int a, int b) {
        bits.put(1, 1);
        if (a == b) {
            bits.put(0, 1);
            if (a < 2) {
                bits.put(0, 1);
                bits.put(a, 1);
            } else {
                bits.put(1, 1);
                bits.put(a, 8);
            }
        } else {
            bits.put(1, 1);
            bits.put(1, 1);
            bits.put(Math.min(a, b), 8);
            bits.put(Math.max(a, b), 8);
        }
    }

    private static void le32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >>> (8 * i));
        }
    }

    /** Bits written least significant first, as VP8L reads them. */
    private static final class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private long buffer;
        private int count;

        void put(int value, int n) {
            buffer |= ((long) value & ((1L << n) - 1)) << count;
            count += n;
            while (count >= 8) {
                bytes.write((int) buffer & 0xff);
                buffer >>>= 8;
                count -= 8;
            }
        }

        byte[] toByteArray() {
            if (count > 0) {
                bytes.write((int) buffer & 0xff);
                buffer = 0;
                count = 0;
            }
            return bytes.toByteArray();
        }
    }
}
