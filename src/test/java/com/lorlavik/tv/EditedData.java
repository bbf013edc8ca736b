/*
 * Builds a backend on edited data. It copies the stubs/server/data tree into the given folder and
 * replaces every occurrence of one text in one file. It then starts a backend on the copy. Callers
 * pass a TemporaryFolder root, so the shared data is never written.
 */
package com.lorlavik.tv;

import backend.Backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * A backend stand-in answering from a copy of stubs/server/data in which one file has one text
 * replaced, for the cases the shared data does not hold (a server notice, an account without PIN).
 */
final class EditedData {
    private EditedData() {
    }

    /**
     * The folder must not already hold these files: Files.copy without options throws if a target
     * exists.
     */
    static Backend start(File folder, String file, String text, String replacement) throws IOException {
        Path from = new File("stubs/server/data").toPath();
        Path to = folder.toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Each path is mapped to the same relative place under the folder; Files.walk
                // visits a directory before its contents, so parents exist before their files are
                // copied.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        Path edited = to.resolve(file);
        String data = new String(Files.readAllBytes(edited), StandardCharsets.UTF_8);
        // A text that is absent fails at once rather than serving unchanged data that would make a
        // test pass or fail for the wrong reason.
        if (!data.contains(text)) {
            throw new IllegalArgumentException(text + " is not in " + file);
        }
        // String.replace changes every occurrence, not only the first.
        Files.write(edited, data.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        return Backend.start(to.toFile());
    }
}
