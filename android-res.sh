#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied
# the project's AARs to target/aar/<scope>/ (useSubDirectoryPerScope).
# 1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes (test-scoped
#    AARs into target/test-classes), with support-library class names mapped to AndroidX;
# 2. runs aapt once over src/main/res + every AAR's res/, writing R.java for the app and
#    for each AAR package whose classes read their own R, and the resource APK;
# 3. writes com/android/tools/test_config.properties for Robolectric's binary resources.
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk   # API 29; aapt can't read android-all
x=$out/aar-x gen=$out/generated-sources/r
rm -rf "$x" "$gen"
mkdir -p "$x" "$gen" "$out/classes" "$out/test-classes/com/android/tools"
manifest_package() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
res=() pkgs=() jars=() testjars=()
for aar in "$out"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") d=$x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  # aapt v1 takes no format on a framework attr in a declare-styleable (constraintlayout 2.x has them)
  [ ! -f "$d/res/values/values.xml" ] || sed -i -E 's/<attr format="[a-z|]+" name="(android:[A-Za-z]+)"/<attr name="\1"/g' "$d/res/values/values.xml"
  if [ "$scope" = test ]; then testjars+=("$d"/classes.jar); continue; fi
  jars+=("$d"/classes.jar $(find "$d" -path "$d/libs/*.jar"))
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  [ "$(unzip -p "$d/classes.jar" | LC_ALL=C grep -acF "${pkg//.//}/R\$")" != 0 ] && [ "$pkg" != androidx.cardview ] && pkgs+=("$pkg")
done
cat > "$out/Jetify.java" <<'JAVA'
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Unpacks jars into args[0]; in .class files, support-library names become AndroidX (a tiny Jetifier). */
public class Jetify {
  static final String[][] MAP = {   // specific names first, then whole packages
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/annotation/", "androidx/annotation/"}};

  static String map(String s) {
    if (s.contains("android/support/")) for (String[] m : MAP) s = s.replace(m[0], m[1]);
    return s;
  }

  static byte[] rewrite(byte[] b) throws IOException {   // rewrites the constant pool's Utf8 entries only
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
    DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(in.readInt());
    out.writeInt(in.readInt());
    int n = in.readUnsignedShort();
    out.writeShort(n);
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: out.writeUTF(map(in.readUTF())); break;
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default: out.writeInt(in.readInt());
      }
    }
    in.transferTo(out);
    return bo.toByteArray();
  }

  public static void main(String[] args) throws IOException {
    Path dest = Paths.get(args[0]);
    for (int a = 1; a < args.length; a++) {
      try (ZipFile z = new ZipFile(args[a])) {
        for (ZipEntry e : java.util.Collections.list(z.entries())) {
          if (e.isDirectory()) continue;
          byte[] b = z.getInputStream(e).readAllBytes();
          Path p = dest.resolve(e.getName());
          Files.createDirectories(p.getParent());
          Files.write(p, e.getName().endsWith(".class") ? rewrite(b) : b);
        }
      }
    }
  }
}
JAVA
java "$out/Jetify.java" "$out/classes" "${jars[@]}"
[ ${#testjars[@]} = 0 ] || java "$out/Jetify.java" "$out/test-classes" "${testjars[@]}"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$out/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$out/resources.ap_" \
  "$(manifest_package "$base/src/main/AndroidManifest.xml")" \
  > "$out/test-classes/com/android/tools/test_config.properties"
rm -rf "$out/aar"   # copied afresh each build, so a changed version leaves no stale AAR behind
