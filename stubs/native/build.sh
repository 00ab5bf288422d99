#!/bin/bash
# Builds each folder of stubs/native into a JNI library of the same name:
# stubs/native/NAME/*.c -> OUT/libNAME.so, for the machine this runs on.
# Usage: build.sh JAVA_HOME OUT
set -e
jdk="$1"; out="$2"
mkdir -p "$out"
for dir in "$(dirname "$0")"/*/; do
    [ -d "$dir" ] || continue
    name=$(basename "$dir")
    gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
        -o "$out/lib$name.so" "$dir"*.c -lpthread
done
