/*
 * Runs VideoBeanCompiler as its own program on jars built here and checks the classes and .pmf it
 * writes. In one test the bean manager serves the generated factory, and a client creates and
 * drives a bean through it by reflection. run gives back the exit code, a space and the output, so
 * tests check the code by the first characters. jar packs only the .class files lying directly in
 * one folder, under a manifest given as text.
 */
package com.sun.videobeans.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.videobeans.BeanManager;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VideoBeanCompilerTest {

    static String run(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "com.sun.videobeans.tool.VideoBeanCompiler";
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = BeanManager.java(cmd).start();
        // For example, a clean run returns "0 " followed by what the tool printed. The output is
        // read to its end before waitFor, so a full pipe cannot stall the child.
        String out = new String(p.getInputStream().readAllBytes());
        return p.waitFor() + " " + out;
    }

    /** A jar of the given manifest and the class files under root/dir. */
    static File jar(File file, String manifest, File root, String dir) throws Exception {
        // The manifest text must end each line with a newline and separate sections with a blank
        // line, because Manifest ignores a last line that has no newline.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file),
                new Manifest(new java.io.ByteArrayInputStream(manifest.getBytes())))) {
            // Subfolders are not entered. Entry names are the given dir joined with "/", so they
            // match the Name: sections of the manifest.
            for (File f : new File(root, dir).listFiles()) {
                if (f.getName().endsWith(".class")) {
                    out.putNextEntry(new JarEntry(dir + "/" + f.getName()));
                    try (FileInputStream in = new FileInputStream(f)) {
                        in.transferTo(out);
                    }
                }
            }
        }
        return file;
    }

    /**
     * The tool generates and compiles the four classes of a bean and the
     * .pmf; a jar of them with that manifest is served by the bean manager, and
     * a client creates a bean through the generated factory and calls it.
     */
    @Test
    void generatedFactoryIsServed(@TempDir Path dir) throws Exception {
        // The Name section marks Vtr.class as the one bean in the jar.
        File beans = jar(dir.resolve("vtrbean.jar").toFile(),
            "Manifest-Version: 1.0\n\nName: com/sun/broadcaster/vtrbeans/Vtr.class\nVideo-Bean: True\n\n",
            new File("target/classes"), "com/sun/broadcaster/vtrbeans");
        File tmp = dir.resolve("gen").toFile();
        tmp.mkdir();
        // The generated sources and classes go under tmp, in the gen/vtr folder that follows from
        // the package given.
        String out = run("-package", "gen.vtr", "-tmp", tmp.toString(), beans.toString());
        assertTrue(out.startsWith("0 "), out);
        for (String c : new String[] {"VtrProxy", "VtrProxyImpl", "VtrFactory", "VtrFactoryImpl"}) {
            assertTrue(new File(tmp, "gen/vtr/" + c + ".class").exists(), c);
        }
        String pmf = Files.readString(new File(tmp, "vtrbean.pmf").toPath());
        // The .pmf names the generated factory as the bean's proxy, and its text becomes the
        // per-entry sections of the jar served below.
        assertTrue(pmf.contains("Name: gen/vtr/VtrFactoryImpl.class\nVideo-Bean-Proxy: True"), pmf);

        File served = dir.resolve("beans").toFile();
        served.mkdir();
        jar(new File(served, "vtr.jar"), "Manifest-Version: 1.0\n\n" + pmf, tmp, "gen/vtr");
        // The bean manager loads the jars in served and keeps its settings in dir.
        Process vbm = BeanManager.start("-beans", served.toString(), "-filerepository", dir.toString());
        ClassLoader saved = Thread.currentThread().getContextClassLoader();
        // The generated classes exist only in tmp. They are put in a loader whose parent is the
        // current loader, and that loader is the context loader while the calls run; finally puts
        // the old one back.
        try (URLClassLoader generated = new URLClassLoader(new URL[] {tmp.toURI().toURL()}, saved)) {
            Thread.currentThread().setContextClassLoader(generated);
            ((Vbm) new VbmURL("vbm://localhost/Vbm").connect()).createVideoBeanFactory("VTR", "deck1");
            // Connects to the factory that createVideoBeanFactory just made as type VTR, named
            // deck1.
            Object factory = new VbmURL("vbm://localhost/VTR/deck1").connect();
            Credential cred = ((VideoBeanFactory) factory).createCredential(
                new GranteeContextImpl("user", "host", "pw"));
            Class<?> type = generated.loadClass("gen.vtr.VtrFactory");
            // Reflection is needed because the gen.vtr types exist only after the tool has run.
            Object proxy = type.getMethod("createBean", Credential.class).invoke(factory, cred);
            Class<?> proxyType = generated.loadClass("gen.vtr.VtrProxy");
            proxyType.getMethod("play").invoke(proxy);
            assertNotNull(proxyType.getMethod("getPositionTimeCode").invoke(proxy));
            proxyType.getMethod("close").invoke(proxy);
        } finally {
            Thread.currentThread().setContextClassLoader(saved);
            BeanManager.stop(vbm);
        }
    }

    /** The proxy of a bean with two event sets and an asynchronous start taking an array compiles. */
    @Test
    void beanWithTwoEventSetsAndAnArrayStart(@TempDir Path dir) throws Exception {
        File beans = jar(dir.resolve("deck.jar").toFile(),
            "Manifest-Version: 1.0\n\nName: com/sun/videobeans/tool/fixture/Deck.class\nVideo-Bean: True\n\n",
            new File("target/test-classes"), "com/sun/videobeans/tool/fixture");
        // Here the temporary folder itself serves as tmp.
        String out = run("-package", "gen.deck", "-tmp", dir.toString(), beans.toString());
        assertTrue(out.startsWith("0 ") && new File(dir.toFile(), "gen/deck/DeckFactoryImpl.class").exists(), out);
    }

    /** Usage with no jar or -help; a jar that holds no bean is reported. */
    @Test
    void usageAndJarWithoutBeans(@TempDir Path dir) throws Exception {
        // With no arguments the tool prints its usage.
        assertTrue(run().contains("VideoBeanCompiler [-package <name>]"));
        String help = run("-help");
        // -help exits with 1.
        assertEquals('1', help.charAt(0), help);
        File empty = jar(dir.resolve("empty.jar").toFile(), "Manifest-Version: 1.0\n\n",
            new File("target/classes"), "garlatia");
        // This manifest gives the garlatia classes no Video-Bean entry, so the jar holds no bean.
        String out = run("-log", "3", "-package", "x", "-tmp", dir.toString(), empty.toString());
        assertTrue(out.contains("No Beans contained: " + empty), out);
    }
}
