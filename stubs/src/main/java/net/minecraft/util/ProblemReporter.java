// Stand-in for Minecraft 1.21.8's net.minecraft.util.ProblemReporter (written for this mod's build; not Mojang's code).
package net.minecraft.util;

import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Collects problems found while saving or loading, each with the path (field, index...) where it happened. */
public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {
        @Override
        public ProblemReporter forChild(PathElement element) {
            return this;
        }

        @Override
        public void report(Problem problem) {
        }
    };

    ProblemReporter forChild(PathElement element);

    void report(Problem problem);

    interface Problem {
        String description();
    }

    @FunctionalInterface
    interface PathElement {
        String get();
    }

    /** Keeps reported problems with their paths. */
    class Collector implements ProblemReporter {
        private final Collector parent;
        private final PathElement element;
        private final List<String> problems;

        public Collector(PathElement root) {
            this(null, root, new ArrayList<>());
        }

        private Collector(Collector parent, PathElement element, List<String> problems) {
            this.parent = parent;
            this.element = element;
            this.problems = problems;
        }

        private String path() {
            return (parent == null ? "" : parent.path()) + element.get();
        }

        @Override
        public ProblemReporter forChild(PathElement child) {
            return new Collector(this, child, problems);
        }

        @Override
        public void report(Problem problem) {
            problems.add(path() + ": " + problem.description());
        }

        public boolean isEmpty() {
            return problems.isEmpty();
        }

        public String getTreeReport() {
            return problems.stream().collect(Collectors.joining("\n"));
        }
    }

    /** A Collector that logs what it collected when closed. */
    class ScopedCollector extends Collector implements AutoCloseable {
        private final Logger logger;

        public ScopedCollector(PathElement root, Logger logger) {
            super(root);
            this.logger = logger;
        }

        @Override
        public void close() {
            if (!isEmpty()) {
                logger.warn("[{}] Serialization errors:\n{}", logger.getName(), getTreeReport());
            }
        }
    }
}
